/*
 * Hosts the preference screen. onCreate sets the layout, places a MivorioPreferencesFragment in
 * pref_content, and installs the layout's toolbar as the action bar when one exists. It then gives
 * the action bar a title and an up button, and pressing that button finishes the activity. onStart
 * and onStop report the start and stop to Analytics in matching pairs.
 */
package com.mivorio.dev474440.app432425;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_layout);
        // The fragment is replaced on every onCreate, including recreation, so pref_content always
        // gets a fresh MivorioPreferencesFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.pref_content, new MivorioPreferencesFragment()).commit();
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional. Without it, getSupportActionBar returns whatever the theme
        // provides, which may be null.
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayUseLogoEnabled(false);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle(R.string.options_menu_preferences);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to super, so the base class also sees
        // the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.activityStarted(this, "Prefs");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStopped(this);
    }
}
