/*
 * Drives the app under Robolectric from the command line. run first reads system properties to set
 * the device maker and to install outside viewers through install and viewFilter. It then resolves
 * the launcher from the manifest, starts it and prints its list. When -Dopen names an item, it
 * taps that item and reports the in-app screen, the outside intent, the dialog, the toast and the
 * analytics hits that followed. The installs must come before the tap, and the log is cleared just
 * before the tap, so only the tap's hits are printed.
 */
package com.mivorio.dev474440.app432425;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app in its host, Robolectric, as a device would: starts the launcher from the manifest
 * and prints what it shows; with -Dopen=POSITION|TITLE it taps that item and prints what came of
 * it. -Dmanufacturer=NAME sets the device's maker; -Dinstalled=SCHEME,... installs one outside app
 * that views links of those schemes (pdf: PDF documents). Not a test: kept out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // installed takes the intent, so the app's fallbacks run here as they would on a device.
        shadowOf(app).checkActivities(true);
        String manufacturer = System.getProperty("manufacturer", "");
        if (!manufacturer.isEmpty()) {
            // Build.MANUFACTURER is a static final field, so it is overwritten by reflection;
            // StoreLauncher reads it to choose a store.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
        // An empty property splits to a single empty string, which the check skips; a doubled
        // comma such as "pdf,,market" also yields an empty entry that is skipped.
        for (String scheme : System.getProperty("installed", "").split(",")) {
            if (!scheme.isEmpty()) {
                install(app, scheme);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER activity in the app's own package; get(0) throws when the
        // manifest declares none.
        String launcherName = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup() drives the activity through create, start, resume and visible, so the list and
        // its adapter exist before they are read.
        Activity launcher = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), main).setup().get();
        System.out.println("== " + launcher.getTitle());
        ListView list = (ListView) launcher.findViewById(R.id.list);
        int position = -1;
        String open = System.getProperty("open", "");
        // Matching example: -Dopen=2 picks row 2, and -Dopen=about picks a row titled "About" with
        // case ignored; when several rows match, the last one wins because position is
        // overwritten.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = String.valueOf(list.getAdapter().getItem(i));
            System.out.println(i + ". " + title);
            if (open.equals(String.valueOf(i)) || open.equalsIgnoreCase(title)) {
                position = i;
            }
        }
        if (open.isEmpty()) {
            return;
        }
        if (position < 0) {
            System.out.println("No item " + open);
            return;
        }
        System.out.println("== Tap " + list.getAdapter().getItem(position));
        // Drops the launcher's own start hits, so the Analytics lines below come from the tap
        // alone.
        ShadowLog.clear();
        // getChildAt can return null for a row that was not laid out; Activity000.onItemClick uses
        // only the position.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs the work the click posted on the main looper before any result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes the next recorded intent off the queue; null when the tap started nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        // An intent aimed at a class of this package is built into a real screen and walked; any
        // other intent went to an outside app, so only its action, data, type and package are
        // printed.
        if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            printTexts(screen.getWindow().getDecorView());
        } else if (started != null) {
            System.out.println("Sent to another app: " + started.getAction() + " " + started.getDataString()
                    + (started.getType() == null ? "" : " type " + started.getType())
                    + (started.getPackage() == null ? "" : " package " + started.getPackage()));
            // Reads a content link through the app's resolver, as the viewer would, and prints its
            // size and first bytes.
            if ("content".equals(started.getScheme())) {
                try (java.io.InputStream in = app.getContentResolver().openInputStream(started.getData())) {
                    byte[] document = in.readAllBytes();
                    System.out.println("  it reads " + document.length + " bytes: " + new String(document, 0, 8));
                }
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is reported only while it still shows, so one the tap already
        // dismissed is skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: \"" + shadowOf(dialog).getTitle() + "\" buttons: "
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " / " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analytics.TAG)) {
            System.out.println("Analytics: " + item.msg);
        }
    }

    /** Installs an outside app that views links of the scheme; "pdf" installs a PDF viewer. */
    private static void install(Application app, String scheme) throws Exception {
        // Each scheme gets its own activity name, so several schemes install distinct viewers
        // under one package.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View_" + scheme);
        boolean pdf = scheme.equals("pdf");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        // A "pdf" entry registers the content scheme, not a scheme named pdf.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, viewFilter(pdf ? "content" : scheme, null));
        if (pdf) {
            // Robolectric does not ask the provider for a content URI's type, so the viewer takes
            // the content URI alone and with the PDF type.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, viewFilter("content", "application/pdf"));
        }
    }

    /**
     * The filter requires CATEGORY_DEFAULT, which startActivity adds to implicit intents. A filter
     * given a type matches only intents that carry that type, and one without a type matches only
     * typeless intents; this is why install registers two filters for pdf.
     */
    private static IntentFilter viewFilter(String scheme, String type) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (type != null) {
            filter.addDataType(type);
        }
        return filter;
    }

    /**
     * Depth-first walk in which an invisible or gone view hides its whole subtree. A WebView is
     * tested first, so its URL prints and its children are not walked; Button labels print because
     * buttons are TextViews; only other ViewGroups are descended.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  icon: " + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
