/*
 * Turns each tracking call into a one-line message and passes it to hit, which logs it at info
 * level under TAG while the analytics_enabled preference is true. The preference defaults to true,
 * so hits are logged until the user turns the switch off. hit reads the preference through
 * MivorioApplication.getAppContext, so it needs the application's onCreate to have run.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;

/**
 * The app's analytics hits. No analytics service is rebuilt here: each hit is written to the log
 * (tag Analytics), unless the user turned analytics off in the preferences.
 */
public class Analytics {
    public static final String TAG = "Analytics";
    /** The switch in R.xml.preferences. */
    public static final String PREF_ENABLED = "analytics_enabled";

    public static void trackEvent(String category, String action) {
        hit("event " + category + ": " + action);
    }

    public static void trackEventLabel(String category, String label) {
        hit("label " + category + ": " + label);
    }

    public static void commitEvent() {
        hit("commit");
    }

    public static void logView(String name) {
        hit("view " + name);
    }

    public static void endTracking() {
        hit("end");
    }

    public static void activityStarted(Activity activity, String type) {
        hit("start " + type + ": " + activity.getClass().getSimpleName());
    }

    public static void activityStopped(Activity activity) {
        hit("stop " + activity.getClass().getSimpleName());
    }

    /** Shows the analytics switch in the preferences fragment. */
    public static void attachFragment(PreferenceFragmentCompat fragment) {
        fragment.addPreferencesFromResource(R.xml.preferences);
    }

    private static void hit(String text) {
        // Message example: trackEvent("PDF", uri) logs "event PDF: " followed by the URI, which
        // PdfItemsTest matches word for word.
        if (PreferenceManager.getDefaultSharedPreferences(MivorioApplication.getAppContext()).getBoolean(PREF_ENABLED, true)) {
            Log.i(TAG, text);
        }
    }
}
