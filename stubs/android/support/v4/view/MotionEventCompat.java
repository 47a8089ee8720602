// Stand-in for the support library's MotionEventCompat, with the member the app calls; it hands on
// to android.view.MotionEvent.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
