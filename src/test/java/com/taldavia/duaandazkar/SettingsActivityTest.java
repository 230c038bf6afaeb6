/*
 * Drives the three repeat switches, the time picker and the language radio buttons of
 * SettingsActivity. Each test checks what a change writes to the default preferences and what a
 * fresh activity shows from them. open() builds a new activity, so calling it after a change
 * checks that the state is read back from the preferences.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.idle;
import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static boolean[] switches(SettingsActivity settings) {
        // Order is three, five, seven, matching the expected arrays below.
        return new boolean[]{settings.threeTimes.isChecked(), settings.fiveTimes.isChecked(), settings.sevenTimes.isChecked()};
    }

    @Test
    public void oneRepeatSwitchIsOnAtATimeAndIsRestored() {
        SettingsActivity settings = open();
        // Seven sets repeatTime 1 and countTime 15; five sets 10 and three sets 5, and turning one
        // on turns the others off.
        settings.sevenTimes.performClick();
        assertEquals(1, prefs().getInt("repeatTime", 0));
        assertEquals(15, prefs().getInt("countTime", 0));

        settings.fiveTimes.performClick();
        assertFalse(settings.sevenTimes.isChecked());
        assertEquals(1, prefs().getInt("repeatTime", 0));
        assertEquals(10, prefs().getInt("countTime", 0));

        settings.threeTimes.performClick();
        assertEquals(5, prefs().getInt("countTime", 0));
        assertTrue(Arrays.equals(new boolean[]{true, false, false}, switches(open())));

        // Clicking the switch that is on turns it off, stores repeatTime 0, and a new screen shows
        // every switch off.
        settings.threeTimes.performClick();
        assertEquals(0, prefs().getInt("repeatTime", 1));
        assertTrue(Arrays.equals(new boolean[]{false, false, false}, switches(open())));
    }

    @Test
    public void pickedTimeIsSavedPaddedAndClearsTheSwitches() {
        SettingsActivity settings = open();
        settings.sevenTimes.performClick();
        // Called directly with a null view: hour 9 and minute 5 are stored as "09:05", setTime
        // becomes 1, and repeat mode is cleared along with the switches.
        settings.onTimeSet(null, 9, 5, 0);
        assertEquals("09:05", prefs().getString("time", ""));
        assertEquals(1, prefs().getInt("setTime", 0));
        assertEquals(0, prefs().getInt("repeatTime", 1));
        assertFalse(settings.sevenTimes.isChecked());
        settings.onTimeSet(null, 21, 30, 0);
        assertEquals("21:30", prefs().getString("time", ""));
        // A new activity must keep the saved time and setTime as they are.
        open();
        assertEquals("21:30", prefs().getString("time", ""));
        assertEquals(1, prefs().getInt("setTime", 0));
    }

    @Test
    public void cancellingThePickerShowsAToast() {
        SettingsActivity settings = open();
        settings.addTime(null);
        // The picker is added as a fragment, so pending transactions run before it is looked up by
        // its tag.
        settings.getFragmentManager().executePendingTransactions();
        ((DialogFragment) settings.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog().cancel();
        // Idles so the toast posted on cancel has been shown.
        idle();
        assertEquals("Cancel choosing time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageRadioButtonsSaveTheLanguageAndRelabel() {
        SettingsActivity settings = open();
        assertTrue(settings.radioEng.isChecked());
        // Urdu stores language 1 and relabels the title and the English button; English stores 0
        // and restores the label.
        settings.radioUrdu.performClick();
        assertEquals(1, prefs().getInt("language", 0));
        assertEquals(settings.getString(R.string.settingurdu), text(settings, R.id.title_text));
        assertEquals("انگریزی", settings.radioEng.getText().toString());

        settings.radioEng.performClick();
        assertEquals(0, prefs().getInt("language", 1));
        assertEquals("English", settings.radioEng.getText().toString());
        assertTrue(open().radioEng.isChecked());
    }
}
