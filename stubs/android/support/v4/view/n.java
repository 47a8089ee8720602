// Stand-in for the support library's MotionEventCompat under its shrunken name; it hands on to
// android.view.MotionEvent.
package android.support.v4.view;

import android.view.MotionEvent;

public class n {
    /** The masked action. */
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
