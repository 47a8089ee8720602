// Stand-in for the support library's ActivityCompat; it hands on to android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * Calls the Activity methods at every API level; the support library instead, below API 23, gives
 * false for the rationale and answers requests itself.
 */
public class ActivityCompat {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
