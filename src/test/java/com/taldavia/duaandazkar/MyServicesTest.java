/*
 * Starts MyServices under Robolectric and checks the reminder bubbles it adds to the window
 * manager, driven by the preferences setTime and time, repeatTime and countTime, position and
 * dbCheck. The service is expected to check again every ten seconds on the main looper, so tests
 * advance that looper's clock with idleFor instead of waiting. Times are compared as HH:mm strings
 * of the wall clock, which idleFor does not move, so the setup keeps each test within one real
 * minute.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.bubbles;
import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyServicesTest {

    static String now() {
        // Same pattern as the saved time, e.g. 9:05 becomes "09:05".
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    static void tenSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The service compares against the wall clock: keep each test inside one minute. */
    @Before
    public void awayFromTheEndOfAMinute() throws InterruptedException {
        // Sleeps in one-second steps while the second is 50 or more, so each test starts with at
        // least ten seconds left in its minute.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 50) {
            Thread.sleep(1000);
        }
    }

    @Test
    public void firstStartCopiesTheBundledDatabaseAndLaterStartsKeepIt() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.open();
        db.createDataBase();
        String first = db.getAllDua().get(0).getDua();
        // Deleting the first bundled row lets the test see whether the service copies the database
        // again.
        db.deleteDua(first);

        Robolectric.buildService(MyServices.class).create().startCommand(0, 1);
        // The first start, with dbCheck unset, must restore the deleted row and store dbCheck as
        // 1.
        assertEquals(first, DuaListActivityTest.saved().get(0));
        assertEquals(1, prefs().getInt("dbCheck", 0));

        // The service replaced the file, so the handle is reopened on the new copy.
        db.open();
        db.deleteDua(first);
        Robolectric.buildService(MyServices.class).create().startCommand(0, 2);
        // With dbCheck now 1, a later start must keep the deletion.
        assertFalse(DuaListActivityTest.saved().contains(first));
    }

    @Test
    public void everyTenSecondsItRereadsTheSettingsAndShowsTheSelectedDuaAtTheSetTime() {
        Robolectric.buildService(MyServices.class).create().startCommand(0, 1);
        assertEquals(0, bubbles().size());

        // No bubble appeared at start; after one ten-second tick the service must have read these
        // values and shown row 1's text.
        prefs().edit().putInt("setTime", 1).putString("time", now()).putInt("position", 1).commit();
        tenSeconds();
        assertEquals(1, bubbles().size());
        assertEquals(DuaListActivityTest.saved().get(1), text(bubbles().get(0), R.id.avatar));
    }

    @Test
    public void setTimeBubbleIsShownOnceUntilTapped() {
        prefs().edit().putInt("setTime", 1).putString("time", now()).commit();
        Robolectric.buildService(MyServices.class).create().startCommand(0, 1);
        // The time already matches at start, so the bubble appears at once, and a tick within the
        // same minute must not add a second one.
        assertEquals(1, bubbles().size());
        tenSeconds();
        assertEquals(1, bubbles().size());

        // Once tapped, the bubble is gone and is not shown again within that minute.
        bubbles().get(0).performClick();
        assertEquals(0, bubbles().size());
        tenSeconds();
        assertEquals(0, bubbles().size());
    }

    @Test
    public void aReminderWithNoDuaLeftShowsNothing() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.open();
        db.createDataBase();
        for (String dua : DuaListActivityTest.saved()) {
            db.deleteDua(dua);
        }
        // dbCheck 1 keeps the service from copying the rows back, so the table stays empty.
        prefs().edit().putInt("dbCheck", 1).putInt("setTime", 1).putString("time", now()).commit();
        Robolectric.buildService(MyServices.class).create().startCommand(0, 1);
        assertEquals(0, bubbles().size());
    }

    @Test
    public void anotherStartReplacesTheTenSecondLoop() {
        MyServices service = Robolectric.buildService(MyServices.class).create().get();
        service.onStartCommand(null, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.onStartCommand(null, 0, 2);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Example: the first start schedules a tick at t+10 s, the second one at t+15 s. If the
        // first were still pending, the next task would be at t+10 s rather than at the last
        // scheduled time, t+15 s.
        assertEquals(looper.getLastScheduledTaskTime(), looper.getNextScheduledTaskTime());
    }

    @Test
    public void repeatTimesAreTheFirstCountTimeOfTheTable() {
        prefs().edit().putInt("repeatTime", 1).putInt("countTime", 5).commit();
        MyServices service = Robolectric.buildService(MyServices.class).create().get();
        // With countTime 5, slot 5 matching now must show nothing, while slot 4 does, so only
        // slots 0 to 4 are checked.
        service.sevenTimesRepeat[5] = now();
        service.onStartCommand(null, 0, 1);
        assertEquals(0, bubbles().size());

        service.sevenTimesRepeat[4] = now();
        service.timeCheck();
        assertEquals(1, bubbles().size());
    }
}
