/*
 * Drives DuaListActivity's list of azkaar and compares the rows the ListView shows with the rows
 * the azkaar table holds. Each test calls open() first. A long press on a row reveals its edit and
 * delete buttons, and the dialog each button opens is taken as the latest dialog. Selection runs
 * through the "position" preference and the floating bubble, whose text must match the selected
 * row.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.bubbles;
import static com.taldavia.duaandazkar.TestSupport.idle;
import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.txusballesteros.bubbles.BubbleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuaListActivityTest {

    DuaListActivity list;
    ListView listView;

    /**
     * Builds a new activity and rebinds listView; idle lets the adapter lay out its rows so
     * getChildAt returns them. It is called again after deletes to check a fresh start.
     */
    void open() {
        list = Robolectric.buildActivity(DuaListActivity.class).setup().get();
        listView = list.findViewById(R.id.listView);
        idle();
    }

    /**
     * A new DBManager reads what is on disk, not an activity's list. open only attaches to an
     * existing file, so this is called after an activity or the service has created it. It is
     * static so other test classes use it too.
     */
    static List<String> saved() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.open();
        List<String> texts = new ArrayList<>();
        for (DuaClass dua : db.getAllDua()) {
            texts.add(dua.getDua());
        }
        return texts;
    }

    /**
     * Idles first so pending list changes are laid out, then reads the text of each row laid out
     * as a ListView child.
     */
    List<String> shown() {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            texts.add(text(listView.getChildAt(i), R.id.text_view));
        }
        return texts;
    }

    /**
     * Calls the long-click listener directly, with the position also used as the id. The button
     * row must be visible before the click, and the dialog returned is the one that click opened.
     */
    Dialog longPressThenClick(int position, int buttonId) {
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(position), position, position);
        idle();
        View row = listView.getChildAt(position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonLayout).getVisibility());
        row.findViewById(buttonId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsEveryDuaAndATapSelectsAndShowsIt() {
        open();
        assertEquals(saved(), shown());
        // Before any tap, the first row is expected to carry the highlight background.
        assertNotNull(listView.getChildAt(0).findViewById(R.id.linear).getBackground());

        // Tapping row 2 stores position 2 and puts that row's text in the activity's own bubble,
        // the only one on screen.
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        assertEquals(2, prefs().getInt("position", -1));
        assertEquals(saved().get(2), text(list.bubbleView, R.id.avatar));
        assertEquals(1, bubbles().size());
        assertTrue(bubbles().contains(list.bubbleView));
        // After the adapter redraws, the highlight has moved from row 0 to row 2.
        idle();
        assertNull(listView.getChildAt(0).findViewById(R.id.linear).getBackground());
        assertNotNull(listView.getChildAt(2).findViewById(R.id.linear).getBackground());
    }

    @Test
    public void tappingTheBubbleRemovesIt() {
        open();
        BubbleLayout bubble = list.bubbleView;
        assertEquals(saved().get(0), text(bubble, R.id.avatar));
        bubble.performClick();
        assertFalse(bubbles().contains(bubble));
        // Tapping the bubble removes it and stores bubbleFlag as false.
        assertFalse(prefs().getBoolean("bubbleFlag", true));
    }

    @Test
    public void editSavesTheNewText() {
        open();
        Dialog edit = longPressThenClick(1, R.id.editButton);
        ((EditText) edit.findViewById(R.id.duaEditText)).setText("edited dua");
        edit.findViewById(R.id.saveButton).performClick();
        assertEquals("edited dua", saved().get(1));
        assertEquals("edited dua", shown().get(1));
    }

    @Test
    public void deleteRemovesTheRowOnOkAndKeepsItOnCancel() {
        open();
        List<String> before = saved();
        // Cancel must leave every row in place; OK then removes row 1 both on disk and on screen.
        longPressThenClick(1, R.id.deleteButton).findViewById(R.id.cancelBtn).performClick();
        assertEquals(before, saved());

        longPressThenClick(1, R.id.deleteButton).findViewById(R.id.okBtn).performClick();
        before.remove(1);
        assertEquals(before, saved());
        assertEquals(before, shown());
    }

    @Test
    public void deletingTheSelectedLastRowOrEveryRowStillOpensTheList() {
        open();
        int last = saved().size() - 1;
        // Selects the last row and deletes it; a reopened screen must fall back to row 0's text in
        // its bubble.
        listView.performItemClick(listView.getChildAt(last), last, last);
        longPressThenClick(last, R.id.deleteButton).findViewById(R.id.okBtn).performClick();
        open();
        assertEquals(saved().get(0), text(list.bubbleView, R.id.avatar));

        for (String dua : saved()) {
            // Empties the table through the activity's own DBManager, and a reopened list must
            // show no rows.
            list.dbManager.deleteDua(dua);
        }
        open();
        assertTrue(shown().isEmpty());
    }

    @Test
    public void deleteDialogIsInUrduWhenTheLanguageIsUrdu() {
        // Language 1 is saved before the screen is built, so the delete dialog uses the Urdu
        // strings.
        prefs().edit().putInt("language", 1).commit();
        open();
        Dialog delete = longPressThenClick(0, R.id.deleteButton);
        assertEquals(list.getString(R.string.deleteMsgUrdu), text(delete.getWindow().getDecorView(), R.id.msgText));
        assertEquals(list.getString(R.string.okUrdu), text(delete.getWindow().getDecorView(), R.id.okBtn));
    }
}
