// Stand-in for the support library's ContextCompat; it hands on to android.content.Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23 here; the support library uses checkPermission with this process's ids on every
     * level.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
