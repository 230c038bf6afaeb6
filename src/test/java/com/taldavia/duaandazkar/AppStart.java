/*
 * Finds the launcher activity through the package manager instead of naming a class, so a change
 * of launcher in the manifest needs no edit here. After setup and an idle main looper it walks the
 * decor view depth first, then the latest dialog's view if that dialog is still showing.
 */
package com.taldavia.duaandazkar;

import static com.taldavia.duaandazkar.TestSupport.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here (not a test: the README's start command runs
 * it): launches the manifest's launcher activity and prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if the launcher class cannot be loaded or is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks already posted, so views show their settled text.
        idle();
        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; isShowing skips it then.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden and empty text views
        // are not printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
