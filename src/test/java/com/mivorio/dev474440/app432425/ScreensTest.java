/*
 * Robolectric tests that open the app's screens as a user would, by tapping their row in the
 * launcher list, and check what each shows and does. They cover the About screen's frame, texts,
 * link icons and image caps, the two custom web pages' loading, link routing, menu and downloads,
 * and the preferences screen's analytics switch. Every screen is found through
 * R.array.activity_000_classes, where a class name's index is the launcher row to tap. Intents the
 * app starts are read back from the shadow Application one at a time, and analytics lines are read
 * from ShadowLog under Analytics.TAG.
 */
package com.mivorio.dev474440.app432425;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.preference.SwitchPreference;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;
    private ListView launcher;
    /**
     * Class names in launcher order; open() taps the row at a class's index here, so this list
     * must match the launcher's rows.
     */
    private List<String> classes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launcher = LauncherTest.launch();
        classes = Arrays.asList(app.getResources().getStringArray(R.array.activity_000_classes));
        // Drops whatever the launcher logged on start, so index 0 under Analytics.TAG is the first
        // line from the screen a test opens.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // TextureLimits is static and one test fills it by drawing a MaxTextureSizeLinearLayout;
        // zero is the state under which later screens show uncapped icons.
        TextureLimits.maxBitmapWidth = 0;
        TextureLimits.maxBitmapHeight = 0;
    }

    /** Taps the launcher's item and builds the screen it starts, as Android would. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // LauncherTest.tap gives the Intent the row sends, and that Intent is handed to the built
        // screen so it sees the same extras Android would deliver.
        Intent intent = LauncherTest.tap(launcher, classes.indexOf(screen.getName()));
        // setup() drives create, start, post-create, resume and visible, so menus, toolbar and
        // analytics are in place before any assert.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private String started() {
        // Pops the next started Intent, so each call consumes one; a test can then check that
        // nothing further was started.
        Intent sent = shadowOf(app).getNextStartedActivity();
        return sent == null ? null : sent.getDataString();
    }

    private static boolean upShown(Activity activity) {
        // True only when the action bar has the up-arrow bit among its display options.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void screenFrameHasTitleUpPreferencesAndAnalytics() {
        // The launcher is the top screen, so it shows no up arrow.
        assertFalse(upShown((Activity) launcher.getContext()));
        ActivityController<About42615> controller = open(About42615.class);
        About42615 about = controller.get();
        assertEquals("About", about.getActionBar().getTitle());
        assertTrue(upShown(about));
        // Opening logs a start line with the title and class name.
        assertEquals("start About: About42615", ShadowLog.getLogsForTag(Analytics.TAG).get(0).msg);

        // performIdentifierAction runs the toolbar's preferences item as a tap would, and returns
        // true when the item was handled.
        assertTrue(((android.widget.Toolbar) about.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.preferences, 0));
        assertEquals(MivorioPreferencesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Up finishes this screen.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
        // Pause comes before stop because the controller drives the lifecycle in order, and the
        // stop adds a second analytics line.
        controller.pause().stop();
        assertEquals("stop About42615", ShadowLog.getLogsForTag(Analytics.TAG).get(1).msg);
    }

    @Test
    public void aboutShowsItsTextsAndTheIconsOfItsLinks() {
        About42615 about = open(About42615.class).get();
        // selectedIndex holds the launcher row the screen was opened from.
        assertEquals(classes.indexOf(About42615.class.getName()), about.selectedIndex);
        assertEquals("Mivorio", ((TextView) about.findViewById(R.id.name)).getText().toString());
        assertEquals("Documents and Pages", ((TextView) about.findViewById(R.id.title)).getText().toString());
        CharSequence description = ((TextView) about.findViewById(R.id.description)).getText();
        // The description arrives as styled text, so it is a Spanned rather than a plain String.
        assertTrue(description instanceof Spanned);
        assertTrue(description.toString().startsWith("Mivorio brings"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.buttonLayout).getVisibility());
        for (int id : new int[]{R.id.aboutUsFacebook, R.id.aboutUsTwitter, R.id.aboutUsLinkedIn, R.id.aboutUsWebsite}) {
            assertEquals(View.VISIBLE, about.findViewById(id).getVisibility());
        }
        // Google+ is the one link kept hidden while the other four icons show.
        assertEquals(View.GONE, about.findViewById(R.id.aboutUsGooglePlus).getVisibility());
    }

    @Test
    public void aboutIconsOpenTheirLinksOrToast() throws Exception {
        About42615 about = open(About42615.class).get();
        // No app can view the URL yet, so the click shows a toast instead of starting anything.
        about.findViewById(R.id.aboutUsFacebook).performClick();
        assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.aboutUsWebsite).performClick();
        String store = app.getString(R.string.About42615_website);
        // The website link fails with its own message, which includes the URL, and neither click
        // started an Intent.
        assertEquals(app.getString(R.string.failed_to_open_url, store), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // A single viewer for https is enough for both links, and started() then returns each
        // link's URL in turn.
        LauncherTest.installViewer("com.example.browser", "https", null);
        about.findViewById(R.id.aboutUsFacebook).performClick();
        assertEquals(app.getString(R.string.About42615_facebook), started());
        about.findViewById(R.id.aboutUsWebsite).performClick();
        assertEquals(store, started());
    }

    @Test
    public void aboutCapsItsImagesAtTheRecordedTextureLimits() {
        About42615 untouched = open(About42615.class).get();
        // Before any hardware canvas is seen the icons carry no width cap, which ImageView reports
        // as Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((ImageView) untouched.findViewById(R.id.aboutUsFacebook)).getMaxWidth());

        MaxTextureSizeLinearLayout root = new MaxTextureSizeLinearLayout(app, null);
        // Drawing onto a canvas that claims hardware acceleration records 2048 by 1024 as the
        // limits, and a screen opened afterward caps its icons at them.
        root.draw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 2048;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 1024;
            }
        });
        ImageView icon = (ImageView) open(About42615.class).get().findViewById(R.id.aboutUsFacebook);
        assertEquals(2048, icon.getMaxWidth());
        assertEquals(1024, icon.getMaxHeight());
        // adjustViewBounds is on, so the icon keeps its ratio when a cap limits it.
        assertTrue(icon.getAdjustViewBounds());
    }

    @Test
    public void webPagesLoadTheirContentANavigationPageOrTheSavedState() {
        // Both custom pages must behave alike, so every assertion runs once for each.
        for (Class<? extends MivorioActivity> page : Arrays.asList(Custompage302790.class, Custompage302803.class)) {
            ActivityController<? extends MivorioActivity> controller = open(page);
            WebView web = (WebView) controller.get().findViewById(R.id.webView1);
            assertTrue(web instanceof NestedScrollWebView);
            String content = "file:///android_asset/" + page.getSimpleName() + ".html";
            assertEquals(content, shadowOf(web).getLastLoadedUrl());
            // The title comes from the string resource named <class>_activity_title, looked up by
            // name.
            assertEquals(app.getString(app.getResources().getIdentifier(page.getSimpleName() + "_activity_title", "string", app.getPackageName())), controller.get().getActionBar().getTitle());

            // With the NAVIGATION_PAGE extra "_2.html", the page loads <class>_2.html in place of
            // its main asset.
            Intent navigation = new Intent(app, page).putExtra("com.mivorio.dev474440.app432425.NAVIGATION_PAGE", "_2.html");
            WebView navigated = (WebView) Robolectric.buildActivity(page, navigation).setup().get().findViewById(R.id.webView1);
            assertEquals("file:///android_asset/" + page.getSimpleName() + "_2.html", shadowOf(navigated).getLastLoadedUrl());

            String visited = "file:///android_asset/" + page.getSimpleName() + "_3.html";
            // A history entry pushed into the shadow is the page the user moved to before state is
            // saved.
            shadowOf(web).pushEntryToHistory(visited);
            Bundle saved = new Bundle();
            controller.saveInstanceState(saved);
            // The WebView's state travels in the view-hierarchy bundle.
            assertNotNull(saved.getBundle("android:viewHierarchyState"));
            // A plain Intent restored from the saved bundle shows the visited page rather than the
            // class's own asset.
            WebView restored = (WebView) Robolectric.buildActivity(page, new Intent(app, page)).setup(saved).get().findViewById(R.id.webView1);
            assertEquals(visited, restored.getUrl());
        }
    }

    @Test
    public void webPagesRouteLinks() throws Exception {
        // Links meant to leave the page: dial, mail, map, store, video and a web address.
        String[] routed = {"tel:5550100", "mailto:info@example.com", "geo:0,0", "market://details?id=a", "vnd.youtube:abc", "https://www.example.com/"};
        String asset = "file:///android_asset/Custompage302790.html";
        List<Class<? extends MivorioActivity>> pages = Arrays.asList(Custompage302790.class, Custompage302803.class);
        for (Class<? extends MivorioActivity> page : pages) {
            WebView web = (WebView) open(page).get().findViewById(R.id.webView1);
            WebViewClient client = shadowOf(web).getWebViewClient();
            for (String url : routed) {
                assertTrue(url, client.shouldOverrideUrlLoading(web, url));
                assertNull(url, started());
                // With no app installed nothing starts; a tel link shows the dialer toast and
                // leaves the asset loaded, while every other link falls back to loading in the
                // WebView.
                if (url.startsWith("tel:")) {
                    assertEquals(app.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
                    assertEquals("file:///android_asset/" + page.getSimpleName() + ".html", shadowOf(web).getLastLoadedUrl());
                } else {
                    assertEquals(url, shadowOf(web).getLastLoadedUrl());
                }
            }
            // An asset URL is claimed too, but it is loaded in place.
            assertTrue(client.shouldOverrideUrlLoading(web, asset));
            assertEquals(asset, shadowOf(web).getLastLoadedUrl());
        }

        // One viewer per scheme from here on, so every routed link should start an outside app
        // that carries its URL.
        for (String scheme : new String[]{"mailto", "geo", "market", "vnd.youtube", "https"}) {
            LauncherTest.installViewer("com.example." + scheme, scheme, null);
        }
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        // The DEFAULT category is needed for the filter to match an implicit Intent passed to
        // startActivity.
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(LauncherTest.installViewer("com.example.dialer", "tel", null), dial);
        for (Class<? extends MivorioActivity> page : pages) {
            WebView web = (WebView) open(page).get().findViewById(R.id.webView1);
            for (String url : routed) {
                assertTrue(url, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
                assertEquals(url, started());
            }
            // Asset links still stay inside: they are claimed and nothing is started.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, asset));
            assertNull(started());
        }
    }

    @Test
    public void webPageRefreshShowProgressGoBackAndHandOnDownloads() throws Exception {
        for (Class<? extends MivorioActivity> page : Arrays.asList(Custompage302790.class, Custompage302803.class)) {
            MivorioActivity activity = open(page).get();
            WebView web = (WebView) activity.findViewById(R.id.webView1);
            // The toolbar's refresh item reloads the WebView exactly once.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
            assertEquals(1, shadowOf(web).getReloadInvocations());
            android.view.MenuItem refresh = ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
            // While a page loads, the refresh item carries an action view, and it is removed again
            // when loading finishes.
            shadowOf(web).getWebViewClient().onPageStarted(web, "file:///android_asset/x.html", null);
            assertNotNull(refresh.getActionView());
            shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/x.html");
            assertNull(refresh.getActionView());

            shadowOf(web).setCanGoBack(true);
            // When the WebView has history, back goes back in it and is consumed, so the screen
            // stays open.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(activity.isFinishing());

            String download = "https://www.example.com/" + page.getSimpleName() + ".zip";
            // Makes something able to view this URL as a zip, so the download can be handed on.
            LauncherTest.installFor(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(download), "application/zip"));
            // The download is handed on as an Intent that keeps both the URL and the MIME type.
            shadowOf(web).getDownloadListener().onDownloadStart(download, "", "", "application/zip", 10);
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(download, sent.getDataString());
            assertEquals("application/zip", sent.getType());
        }
    }

    @Test
    public void preferencesShowTheAnalyticsSwitchThatStopsTheHits() {
        About42615 about = open(About42615.class).get();
        // The preferences item started an Intent, which the next line builds into the screen.
        shadowOf(about).clickMenuItem(R.id.preferences);
        ActivityController<MivorioPreferencesActivity> controller = Robolectric.buildActivity(MivorioPreferencesActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MivorioPreferencesActivity prefs = controller.get();
        assertEquals(app.getString(R.string.options_menu_preferences), prefs.getActionBar().getTitle());
        assertTrue(upShown(prefs));
        MivorioPreferencesFragment fragment = (MivorioPreferencesFragment) prefs.getFragmentManager().findFragmentById(R.id.pref_content);
        SwitchPreference analytics = (SwitchPreference) fragment.findPreference(Analytics.PREF_ENABLED);
        // The analytics switch starts on.
        assertTrue(analytics.isChecked());
        analytics.setChecked(false);
        // Clearing the log after the switch goes off means any Analytics line could only come from
        // the stop; none appears.
        ShadowLog.clear();
        controller.pause().stop();
        assertTrue(ShadowLog.getLogsForTag(Analytics.TAG).isEmpty());
        shadowOf(prefs).clickMenuItem(android.R.id.home);
        assertTrue(prefs.isFinishing());
    }
}
