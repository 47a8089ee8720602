package com.mivorio.dev474440.app432425;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Preference screen placed into pref_content by MivorioPreferencesActivity.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public final void a() {
        Analytics.attachFragment(this);
    }
}
