// Stand-in for the ad service's settings, which is not rebuilt here: the layout the ad goes into.
package com.mivorio.dev474440.app432425;

public class AdConfig {
    public static class Settings {
        public static final int layoutId = R.id.contentAdLayout;
    }
}
