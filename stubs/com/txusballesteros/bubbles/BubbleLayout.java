// Stand-in for the floating-bubbles library (com.txusballesteros.bubbles), which no registry here
// serves: only the members that this app calls, written from its callers.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A bubble's root view: it can be dragged, reports a tap, and after a drag can go to the nearer
 * side edge of the screen.
 */
public class BubbleLayout extends FrameLayout {

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public interface OnBubbleRemoveListener {
        void onBubbleRemoved(BubbleLayout bubble);
    }

    private OnBubbleClickListener clickListener;
    private OnBubbleRemoveListener removeListener;
    private boolean shouldStickToWall;
    private float touchX, touchY;
    private int startX, startY;
    private boolean dragged;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        clickListener = listener;
    }

    public void setOnBubbleRemoveListener(OnBubbleRemoveListener listener) {
        removeListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        shouldStickToWall = shouldStick;
    }

    /**
     * Only recycle calls this in the stub, whereas the library also removes a bubble and reports
     * it when the bubble is dropped on its trash view.
     */
    void notifyRemoved() {
        if (removeListener != null) {
            removeListener.onBubbleRemoved(this);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (clickListener != null) {
            clickListener.onBubbleClick(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getRawX();
                touchY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchX;
                float dy = event.getRawY() - touchY;
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager().updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                } else if (shouldStickToWall) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // The bubble jumps straight to the nearer edge here, whereas the library
                    // animates it to the wall.
                    params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    windowManager().updateViewLayout(this, params);
                }
                break;
        }
        return true;
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
