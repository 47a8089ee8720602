/*
 * Stores the application context in a static field during onCreate; getAppContext returns null
 * until then.
 */
package com.mivorio.dev474440.app432425;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
