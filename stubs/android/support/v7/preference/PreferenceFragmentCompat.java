// Stand-in for the support library's PreferenceFragmentCompat; it hands on to
// android.preference.PreferenceFragment and calls onCreatePreferences from onCreate, with no root
// key since the app gives none.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class PreferenceFragmentCompat extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always passes a null root key; the library reads it from the fragment's arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);
}
