/*
 * WebView that acts as a nested-scrolling child, so a parent can take part of each vertical drag.
 * Every NestedScrollingChild method forwards to one NestedScrollingChildHelper. onTouchEvent
 * starts nested scrolling on down, on each move offers the drag to the parent before and after the
 * WebView's own share, and stops it on up, cancel or pointer changes.
 */
package com.mivorio.dev474440.app432425;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    /**
     * Reused output buffer for the pre-scroll call; index 1 holds the vertical pixels the parent
     * consumed.
     */
    private final int[] scrollConsumed;
    /**
     * Reused output buffer; index 1 holds how far the parent moved this view in its window during
     * the last dispatch.
     */
    private final int[] scrollOffset;
    /**
     * Y of the previous event, adjusted for window shifts so the next delta is not inflated by the
     * view's own movement.
     */
    private int lastTouchY;
    /**
     * Total distance the parent has moved this view since the last ACTION_DOWN; added to incoming
     * events so their coordinates stay in one frame for the whole gesture.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper nestedHelper;

    public NestedScrollWebView(Context context) {
        super(context);

        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        init();
    }

    private void init() {
        // Must exist before setNestedScrollingEnabled and every other forwarding method, since
        // each dereferences it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        MotionEvent vtev = MotionEvent.obtain(e);

        boolean touchEventHandled = false;

        final int action = MotionEventCompat.getActionMasked(e);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        final int eventY = (int) e.getY();
        // Shifts the caller's event itself by the accumulated offset; eventY was read before the
        // shift, so deltas use the raw position.
        e.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = eventY;
                // start NestedScroll
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                touchEventHandled = super.onTouchEvent(e);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up: lastTouchY 500 and eventY 480 give deltaY 20.
                int deltaY = lastTouchY - eventY;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                lastTouchY = eventY - scrollOffset[1];
                // Scroll cannot go above 0: at scrollY 0 a downward drag of deltaY -20 gives
                // newScrollY 0, dyConsumed 0 and dyUnconsumed -20, which is offered to the parent;
                // deltaY 5 gives dyConsumed 5 and dyUnconsumed 0.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // WebView scrolls itself from the shifted copy, not the original event.
                touchEventHandled = super.onTouchEvent(vtev);
                vtev.recycle();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // end NestedScroll
                stopNestedScroll();
                touchEventHandled = super.onTouchEvent(e);
                break;
            }
        }
        // Actions other than those listed are not passed to WebView and report false.
        return touchEventHandled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
