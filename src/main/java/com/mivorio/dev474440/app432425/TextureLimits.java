/*
 * Holds two static limits that start at 0 and are set elsewhere; apply walks a screen's view tree
 * and caps every ImageView at them. Both limits must be positive before anything is capped, so a
 * screen shown before they are recorded keeps its images unbounded.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The largest bitmap the hardware canvas can draw, recorded by MaxTextureSizeLinearLayout; 0 until
 * recorded.
 */
public class TextureLimits {
    public static int maxBitmapWidth = 0;
    public static int maxBitmapHeight = 0;

    /** Caps the screen's images at the recorded limits; leaves them alone while a limit is 0. */
    public static void apply(Activity activity) {
        if (maxBitmapWidth > 0 && maxBitmapHeight > 0) {
            apply(activity.getWindow().getDecorView());
        }
    }

    private static void apply(View view) {
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            // The maximum width and height take effect only with adjustViewBounds on, which also
            // keeps each image's aspect ratio as it shrinks.
            image.setAdjustViewBounds(true);
            image.setMaxWidth(maxBitmapWidth);
            image.setMaxHeight(maxBitmapHeight);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}
