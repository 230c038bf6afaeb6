/*
 * Compares each row of MasnoonDuaActivity's list with the masnoon table read through a separate
 * DBManager, checking both the dua text and the count label.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.idle;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MasnoonDuaActivityTest {

    @Test
    public void listsTheMasnoonDuasNumbered() {
        MasnoonDuaActivity masnoon = Robolectric.buildActivity(MasnoonDuaActivity.class).setup().get();
        // Idles so the rows are laid out before they are counted.
        idle();
        ListView listView = masnoon.findViewById(R.id.listView);
        DBManager db = new DBManager(masnoon);
        db.open();
        List<DuaClass> duas = db.getAllMasnoonDua();
        assertEquals(duas.size(), listView.getChildCount());
        for (int i = 0; i < duas.size(); i++) {
            // Row numbers start at 1 and are wrapped as in "( 3 )" for index 2.
            assertEquals("( " + (i + 1) + " )", text(listView.getChildAt(i), R.id.count_text_view));
            assertEquals(duas.get(i).getDua(), text(listView.getChildAt(i), R.id.text_view));
        }
    }
}
