/*
 * Tests the home screen's list and taps, and lends its helpers to PdfItemsTest. launch turns
 * activity checking on, so a tap whose intent nothing installed takes throws instead of being
 * recorded. installViewer and installFor add outside apps to the shadow package manager and must
 * run before the tap; tap clicks a position and returns the intent it started.
 */
package com.mivorio.dev474440.app432425;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Installs an outside app that views links of the scheme (and, given one, of the MIME type). */
    static ComponentName installViewer(String name, String scheme, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is named name + ".View". A new package name gives a new app, while
        // repeating a name adds another filter to the same activity.
        ComponentName viewer = new ComponentName(name, name + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        return viewer;
    }

    /** Installs an outside app that takes exactly this intent. */
    static void installFor(Intent intent) {
        // The resolve result is tied to this intent rather than to a filter, so it answers only an
        // intent equal to it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.exact";
        info.activityInfo.name = "com.example.exact.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static ListView launch() {
        // Activity checking must be on before any tap, so that links nobody takes raise
        // ActivityNotFoundException as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity000 launcher = Robolectric.buildActivity(Activity000.class).setup().get();
        return (ListView) launcher.findViewById(R.id.list);
    }

    static Intent tap(ListView list, int position) {
        // The view is null because Activity000.onItemClick reads only the position.
        list.performItemClick(null, position, position);
        // Polling removes the intent, so a later tap does not see it again; the result is null
        // when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsEachItemUnderItsTitleAndTapsOpenThem() throws Exception {
        // A market viewer is installed first, so the store item's link resolves and is recorded as
        // started.
        installViewer("com.example.store", "market", null);
        ListView list = launch();
        Application app = RuntimeEnvironment.getApplication();
        String[] classes = app.getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = app.getResources().getStringArray(R.array.activity_000_titles);
        // One row per class name, and each row shows the title at the same position.
        assertEquals(classes.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getAdapter().getItem(i));
        }

        int about = java.util.Arrays.asList(classes).indexOf(About42615.class.getName());
        // An activity item is started by explicit component, so the intent names the class itself.
        assertEquals(About42615.class.getName(), tap(list, about).getComponent().getClassName());

        int market = java.util.Arrays.asList(classes).indexOf(Market42122.class.getName());
        Intent store = tap(list, market);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store item opens the details page for the app's own package through the market
        // scheme.
        assertEquals("market://details?id=com.mivorio.dev474440.app432425", store.getDataString());
    }
}
