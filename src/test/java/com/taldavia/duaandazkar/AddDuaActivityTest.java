/*
 * Builds AddDuaActivity with Robolectric and checks the result on disk through
 * DuaListActivityTest.saved(), which reads the azkaar table again. The tests cover a save that
 * closes the screen, empty text that is refused, and labels taken from the language preference.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDuaActivityTest {

    @Test
    public void savedTextIsListed() {
        AddDuaActivity add = Robolectric.buildActivity(AddDuaActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.duaEditText)).setText("new dua");
        add.findViewById(R.id.saveButton).performClick();
        // A successful save is expected to finish the screen.
        assertTrue(add.isFinishing());
        assertTrue(DuaListActivityTest.saved().contains("new dua"));
    }

    @Test
    public void emptyTextShowsRequiredAndSavesNothing() {
        AddDuaActivity add = Robolectric.buildActivity(AddDuaActivity.class).setup().get();
        // The count is taken first, so the check does not depend on how many rows the bundled
        // database holds.
        int before = DuaListActivityTest.saved().size();
        add.findViewById(R.id.saveButton).performClick();
        // Empty text must set the error "required" on the field and keep the screen open.
        assertEquals("required", ((EditText) add.findViewById(R.id.duaEditText)).getError().toString());
        assertFalse(add.isFinishing());
        assertEquals(before, DuaListActivityTest.saved().size());
    }

    @Test
    public void urduTitleAndButton() {
        // commit writes at once, so the activity's onCreate already reads language 1.
        prefs().edit().putInt("language", 1).commit();
        AddDuaActivity add = Robolectric.buildActivity(AddDuaActivity.class).setup().get();
        assertEquals(add.getString(R.string.addDuaUrdu), text(add, R.id.title_text));
        assertEquals(add.getString(R.string.saveUrdu), text(add, R.id.saveButton));
    }
}
