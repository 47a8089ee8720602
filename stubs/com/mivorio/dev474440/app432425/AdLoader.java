// Stand-in for the ad service, which is not rebuilt here: loading an ad does nothing.
package com.mivorio.dev474440.app432425;

public class AdLoader {
    public static void load() {
    }
}
