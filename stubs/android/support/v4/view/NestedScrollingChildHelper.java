// Stand-in for the support library's NestedScrollingChildHelper, with the members the app calls; it
// dispatches through the framework's ViewParent nested-scroll calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
    private boolean enabled;
    private final View view;
    private ViewParent parent;
    private final int[] location = new int[2];

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    /** Enables or disables nested scrolling; disabling stops a nested scroll under way. */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.enabled) {
            stopNestedScroll();
        }
        this.enabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return enabled;
    }

    public boolean hasNestedScrollingParent() {
        return parent != null;
    }

    /** Starts a nested scroll with the first ancestor that takes it. */
    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent()) {
            return true;
        }
        if (enabled) {
            View child = view;
            for (ViewParent candidate = view.getParent(); candidate != null; candidate = candidate.getParent()) {
                if (candidate.onStartNestedScroll(child, view, axes)) {
                    parent = candidate;
                    candidate.onNestedScrollAccepted(child, view, axes);
                    return true;
                }
                if (candidate instanceof View) {
                    child = (View) candidate;
                }
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        if (parent != null) {
            parent.onStopNestedScroll(view);
            parent = null;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (!enabled || parent == null) {
            return false;
        }
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] start = windowLocation();
        parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        moved(start, offsetInWindow);
        return true;
    }

    /**
     * A null consumed array throws here, unlike the support library, which swaps in its own
     * scratch array.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (!enabled || parent == null) {
            return false;
        }
        if (dx == 0 && dy == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] start = windowLocation();
        consumed[0] = 0;
        consumed[1] = 0;
        parent.onNestedPreScroll(view, dx, dy, consumed);
        moved(start, offsetInWindow);
        return consumed[0] != 0 || consumed[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return enabled && parent != null && parent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return enabled && parent != null && parent.onNestedPreFling(view, velocityX, velocityY);
    }

    private int[] windowLocation() {
        view.getLocationInWindow(location);
        return new int[]{location[0], location[1]};
    }

    private void moved(int[] start, int[] offsetInWindow) {
        if (offsetInWindow != null) {
            view.getLocationInWindow(location);
            offsetInWindow[0] = location[0] - start[0];
            offsetInWindow[1] = location[1] - start[1];
        }
    }

    private static void clear(int[] offsetInWindow) {
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
    }
}
