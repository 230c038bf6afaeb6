/*
 * Exercises MenuActivity as the hub: the first-run language dialog, the start of MyServices, and
 * the screen each button opens. Buttons are pressed with a down and then an up touch event, and
 * the intent they start is read from the activity's shadow. Further tests check that every listed
 * screen's banner carries the same ad unit id, and that back on each screen starts its parent and
 * finishes the screen.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * getNextStartedActivity takes the oldest started intent off the shadow's queue and returns
     * null when none is left.
     */
    static Intent release(Activity activity, int buttonId) {
        View button = activity.findViewById(buttonId);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksTheLanguageOnceAndStartsTheReminderService() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Until a language is chosen the English label is shown.
        assertEquals("Azkaar", text(menu, R.id.azkarText));
        boolean serviceStarted = false;
        for (Intent service : shadowOf(menu).getAllStartedServices()) {
            // Scans every started service; an intent with no component is skipped.
            serviceStarted |= service.getComponent() != null && service.getComponent().getClassName().equals(MyServices.class.getName());
        }
        assertTrue(serviceStarted);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The support AlertDialog gives access to its item list; choosing item 1 must close the
        // dialog, store language 1 and relabel the menu.
        ListView items = ((android.support.v7.app.AlertDialog) dialog).getListView();
        items.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs().getInt("language", -1));
        assertEquals(menu.getString(R.string.azkaar), text(menu, R.id.azkarText));
        assertEquals(menu.getString(R.string.settingurdu), text(menu, R.id.settingText));

        // Clearing the latest dialog means the null check below shows that a later start, with a
        // language already saved, asks nothing.
        ShadowDialog.reset();
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(menu.getString(R.string.appNameUrdu), text(again, R.id.title_text));
    }

    @Test
    public void releasingAMenuButtonOpensItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Each release takes one intent off the queue, so each assertion pairs one button with its
        // screen.
        assertEquals(DuaListActivity.class.getName(), release(menu, R.id.azkaarButton).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), release(menu, R.id.helpBtn).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), release(menu, R.id.aboutUsButton).getComponent().getClassName());
        assertEquals(MasnoonDuaActivity.class.getName(), release(menu, R.id.masnoonBtn).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), release(menu, R.id.settingsButton).getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent chooser = release(menu, R.id.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent store = release(menu, R.id.moreAppsButton);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the host is checked, not the rest of the store address.
        assertEquals("play.google.com", store.getData().getHost());
    }

    @Test
    public void eachScreenHasABannerAndTheMenuStartsTheFacebookSdk() {
        // Building the menu once must initialize the Facebook SDK before the screens below are
        // built.
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertTrue(FacebookSdk.isInitialized());
        Class<?>[] screens = {MenuActivity.class, DuaListActivity.class, AddDuaActivity.class,
                MasnoonDuaActivity.class, SettingsActivity.class, HelpActivity.class, AboutUsActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // Each screen is expected to have an AdView with id adView1 and this exact ad unit id.
            assertEquals("YOUR_AD_UNIT_ID", ((AdView) activity.findViewById(R.id.adView1)).getAdUnitId());
        }
    }

    @Test
    public void backGoesWhereEachScreenSays() {
        // Each pair is a screen and the screen that back must start from it.
        Object[][] backs = {{DuaListActivity.class, MenuActivity.class}, {AddDuaActivity.class, DuaListActivity.class},
                {MasnoonDuaActivity.class, MenuActivity.class}, {HelpActivity.class, MenuActivity.class}};
        for (Object[] back : backs) {
            Activity screen = Robolectric.buildActivity(((Class<?>) back[0]).asSubclass(Activity.class)).setup().get();
            // onKeyDown is called directly with a back key-down event.
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(((Class<?>) back[1]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Settings is checked through its backBtnClick handler, called with a null view.
        settings.backBtnClick(null);
        assertEquals(MenuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
