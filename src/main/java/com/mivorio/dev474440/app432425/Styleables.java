/*
 * Gives the generated AspectRatioImageView attribute array a second name under
 * Styleables.Attributes.
 */
package com.mivorio.dev474440.app432425;

public class Styleables {
    public static class Attributes {
        /** adjust, ratioParent, widthRatio, heightRatio at the indexes 0 to 3. */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
