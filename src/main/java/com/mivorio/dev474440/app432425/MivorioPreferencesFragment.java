/*
 * onCreatePreferences loads no preference resource. It only passes the fragment to
 * Analytics.attachFragment, so the screen lists nothing unless preferences are added elsewhere.
 */
package com.mivorio.dev474440.app432425;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Preference screen placed into pref_content by MivorioPreferencesActivity.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Analytics.attachFragment(this);
    }
}
