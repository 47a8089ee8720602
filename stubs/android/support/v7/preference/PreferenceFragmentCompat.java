// Stand-in for the support library's PreferenceFragmentCompat; it hands on to
// android.preference.PreferenceFragment and calls the shrunken a() hook from onCreate.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class PreferenceFragmentCompat extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
    }

    /** Creates the preferences. */
    public abstract void a();
}
