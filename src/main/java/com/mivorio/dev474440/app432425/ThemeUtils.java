/*
 * Reads the activity's theme from its manifest entry; getThemeResource falls back to the
 * application's theme, and so does the catch when the entry is not found.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ThemeUtils {
    /** The theme resource the activity runs under: its own from the manifest, else the application's. */
    public static int getThemeResId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}
