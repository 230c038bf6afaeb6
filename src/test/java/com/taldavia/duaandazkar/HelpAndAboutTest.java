/*
 * Checks that the help title follows the saved language and that a press and release on the
 * privacy text of the about screen animates it and then opens the policy page.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.prefs;
import static com.taldavia.duaandazkar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

    @Test
    public void helpLayoutFollowsTheLanguage() {
        // With no language saved the English layout is used; after language 1 is committed, a
        // newly built screen shows the other title.
        assertEquals("Help", text(Robolectric.buildActivity(HelpActivity.class).setup().get(), R.id.title_text));
        prefs().edit().putInt("language", 1).commit();
        assertEquals("مدد", text(Robolectric.buildActivity(HelpActivity.class).setup().get(), R.id.title_text));
    }

    @Test
    public void pressingThePrivacyTextScalesItAndReleasingOpensThePolicy() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View privacy = about.findViewById(R.id.privacyText);
        long now = SystemClock.uptimeMillis();
        privacy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The down event alone must start an animation on the view.
        assertNotNull(privacy.getAnimation());
        privacy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The up event must start an ACTION_VIEW intent whose path is the policy page.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("/privacy-policy.html", page.getData().getPath());
    }
}
