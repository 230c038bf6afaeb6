/*
 * Static helpers shared by the Robolectric tests. Each one reads the application context, so
 * preferences and bubbles cover every activity and service in a test, and bubbles() collects
 * BubbleLayout views from all the views the window manager holds.
 */
package com.taldavia.duaandazkar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.txusballesteros.bubbles.BubbleLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** What the tests read back: the app's preferences and the floating bubbles on screen. */
final class TestSupport {

    static SharedPreferences prefs() {
        // The default preferences file that the app's screens and service read and write.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs the tasks due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<BubbleLayout> bubbles() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<BubbleLayout> bubbles = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (view instanceof BubbleLayout) {
                bubbles.add((BubbleLayout) view);
            }
        }
        return bubbles;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // Fails with a cast error if the id is not a TextView, and with a null error if no view
        // has it.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
