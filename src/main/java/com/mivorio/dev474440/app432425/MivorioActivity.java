/*
 * Base that every screen extends. onCreate sets the subclass's layout, then, when isToolbarEnabled
 * is true, makes R.id.toolbar the action bar, with the up arrow shown when isParentReachable is
 * true. onStart and onStop log start and stop hits, and the start hit is tagged with
 * getActivityTypeForAnalytics. The up arrow simply finishes the screen, and the options menu opens
 * the preferences. NavigationHelper gives subclasses a check on the theme's name.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Frame of every screen: its layout, the toolbar as action bar, the up arrow, the options menu with
 * Preferences, and the analytics of its start and stop.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the toolbar is looked up inside it.
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(true);
                boolean up = isParentReachable();
                ab.setDisplayHomeAsUpEnabled(up);
                ab.setHomeButtonEnabled(up);
            }
        }
    }

    /**
     * Sets both the window title and the action bar title, so the title reads right with or
     * without a toolbar; when there is no action bar, only the window title changes.
     */
    protected void setToolbarTitle(int resId) {
        setTitle(resId);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(resId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whichever screen lies below in the task, with no parent intent
            // built.
            finish();
            return true;
        }
        if (item.getItemId() == R.id.preferences) {
            startActivity(new Intent(this, MivorioPreferencesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.activityStarted(this, getActivityTypeForAnalytics());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.activityStopped(this);
    }

    public static class NavigationHelper {
        /** True when the name of the activity's theme holds the given name, case ignored. */
        public boolean isParentReachable(Activity activity, String themeName) {
            int themeResId = ThemeUtils.getThemeResId(activity);
            // A theme id of 0 gives false. Otherwise, for example, an entry named
            // "AppTheme.NoActionBar" with themeName "noaction" gives true.
            return themeResId != 0 && activity.getResources().getResourceEntryName(themeResId).toLowerCase().contains(themeName.toLowerCase());
        }
    }
}
