// Stand-in for the floating-bubbles library (com.txusballesteros.bubbles), which no registry here
// serves: only the members that this app calls, written from its callers.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows bubbles as floating windows over other apps and removes the ones it added.
 */
public class BubblesManager {

    private final Context context;
    private OnInitializedCallback initializedCallback;
    private WindowManager windowManager;
    private final List<BubbleLayout> bubbles = new ArrayList<>();

    private BubblesManager(Context context) {
        this.context = context;
    }

    /**
     * Calls back at once here, whereas the library first binds its bubbles service and calls back
     * only after that service connects.
     */
    public void initialize() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (initializedCallback != null) {
            initializedCallback.onInitialized();
        }
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        windowManager.addView(bubble, params);
        bubbles.add(bubble);
    }

    public void recycle() {
        for (BubbleLayout bubble : bubbles) {
            windowManager.removeView(bubble);
            bubble.notifyRemoved();
        }
        bubbles.clear();
    }

    public static class Builder {
        private final BubblesManager manager;

        public Builder(Context context) {
            manager = new BubblesManager(context);
        }

        public Builder setInitializationCallback(OnInitializedCallback callback) {
            manager.initializedCallback = callback;
            return this;
        }

        public BubblesManager build() {
            return manager;
        }
    }
}
