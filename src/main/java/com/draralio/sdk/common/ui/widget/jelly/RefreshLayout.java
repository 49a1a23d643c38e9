/*
 * Turns a vertical drag on the first child into pull-to-refresh or pull-to-load.
 * onInterceptTouchEvent records the down point and claims the gesture once it passes the touch
 * slop toward an edge the child cannot scroll past. onTouchEvent then moves the child and, on
 * release, either springs it back through close() or pins it at the trigger distance and calls the
 * listener. From then on busy blocks all touch handling until close() is called.
 */
package com.draralio.sdk.common.ui.widget.jelly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one scrolling child. Dragging down while the child is at its top
 * (or up while it is at its bottom) moves the child by half the drag; letting go past the trigger
 * distance holds it there and calls onRefresh (onLoadMore), until close() puts it back.
 */
public class RefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging;
    private boolean busy;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels; at density 2 that is 128 px, which takes a 256 px drag because the
        // child moves half as far as the finger.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or load: the child goes back into place. */
    public void close() {
        busy = false;
        if (getChildCount() > 0) getChildAt(0).animate().translationY(0).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (busy || getChildCount() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View child = getChildAt(0);
            // canScrollVertically(-1) is false at the top and canScrollVertically(1) at the
            // bottom, so a pull counts only toward an edge already reached; a dy within the slop
            // keeps dragging false.
            dragging = (dy > touchSlop && !child.canScrollVertically(-1))
                    || (dy < -touchSlop && !child.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (busy || getChildCount() == 0) return false;
        // Measured from the down point recorded in onInterceptTouchEvent, so the child's offset
        // includes the slop already travelled.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture, a release short of the trigger and a missing listener all
                // spring back with no callback.
                if (Math.abs(dy / 2) < triggerDistance || listener == null || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    close();
                    return true;
                }
                busy = true;
                // The sign of dy at release picks the edge, so a drag that crossed back over its
                // start point reports the other callback.
                getChildAt(0).setTranslationY(dy > 0 ? triggerDistance : -triggerDistance);
                if (dy > 0) listener.onRefresh();
                else listener.onLoadMore();
                return true;
            default:
                return true;
        }
    }
}
