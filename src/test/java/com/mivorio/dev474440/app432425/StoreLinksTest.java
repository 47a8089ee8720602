/*
 * Tests for the launcher's store items and the StoreLauncher helpers. Which store URL a tap sends
 * depends on the device maker, set through ShadowBuild, and on the viewers installed through
 * LauncherTest, and each successful tap logs a fixed run of Analytics lines. tap() clears
 * ShadowLog before tapping, so hits() sees only that tap's lines, in order. The last tests call
 * StoreLauncher's static methods directly to check link translation, store-URL recognition and
 * what happens when no app can take a URL.
 */
package com.mivorio.dev474440.app432425;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
    /**
     * The app's package, which the store links carry as the product id.
     */
    private static final String APP = "com.mivorio.dev474440.app432425";
    private Application app;
    private ListView launcher;
    private List<String> classes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launcher = LauncherTest.launch();
        classes = Arrays.asList(app.getResources().getStringArray(R.array.activity_000_classes));
    }

    /** Taps the store item and gives the URL sent to another app, or null. */
    private String tap(Class<?> item) {
        // Cleared first so hits() afterwards holds only this tap's lines.
        ShadowLog.clear();
        Intent sent = LauncherTest.tap(launcher, classes.indexOf(item.getName()));
        // The data string of the Intent sent out is the store URL; null means nothing was sent.
        return sent == null ? null : sent.getDataString();
    }

    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analytics.TAG)) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void storeLinkOpensInGooglePlay() throws Exception {
        // The Play package viewing market: links is enough; the lines run event with the URL,
        // label naming the store, commit, view, end.
        LauncherTest.installViewer("com.android.vending", "market", null);
        assertEquals("market://developer?id=Mivorio", tap(Market122743.class));
        assertEquals(Arrays.asList("event Market: market://developer?id=Mivorio", "label Market: Google Play", "commit", "view Market", "end"), hits());
    }

    @Test
    public void withoutAStoreAppTheWebAddressOpens() throws Exception {
        // With only an http viewer both items fall back to web addresses, and the Amazon maker
        // switches the fallback to the Amazon web link.
        LauncherTest.installViewer("com.example.browser", "http", null);
        assertEquals("http://play.google.com/store/apps/details?id=" + APP, tap(Market42122.class));
        assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", tap(Market122743.class));
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP, tap(Market42122.class));
    }

    @Test
    public void withNothingToOpenItTheToastSaysSo() {
        // With no app at all nothing is sent and the market_not_installed toast shows.
        assertNull(tap(Market42122.class));
        assertEquals(app.getString(R.string.market_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonDeviceOpensTheAmazonStoreOrTellsItCannot() throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        LauncherTest.installViewer("com.amazon.venezia", "amzn", null);
        assertEquals("amzn://apps/android?p=" + APP, tap(Market42122.class));
        assertEquals(Arrays.asList("event Market: amzn://apps/android?p=" + APP, "label Market: Amazon", "commit", "view Market", "end"), hits());

        // The developer link has no Amazon form (resolveAmazonAppId gives "" below), so nothing
        // opens and only view and end are logged.
        assertNull(tap(Market122743.class));
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("view Market", "end"), hits());
    }

    @Test
    public void samsungDeviceOpensSamsungAppsOrNothing() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        LauncherTest.installViewer("com.sec.android.app.samsungapps", "samsungapps", null);
        assertEquals("samsungapps://ProductDetail/" + APP, tap(Market42122.class));
        assertEquals(Arrays.asList("event Market: samsungapps://ProductDetail/" + APP, "label Market: Samsung Apps", "commit", "view Market", "end"), hits());

        // Samsung also has no developer form (findSamsungAppId gives null), and unlike Amazon no
        // toast is shown.
        assertNull(tap(Market122743.class));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Arrays.asList("view Market", "end"), hits());
    }

    @Test
    public void sublinksTranslateForAmazonAndSamsung() {
        // details?id=X maps to android?p=X and search?q=Y to android?s=Y; a developer link gives
        // an empty string.
        assertEquals("android?p=com.a.b", StoreLauncher.resolveAmazonAppId("details?id=com.a.b"));
        assertEquals("android?s=pdf", StoreLauncher.resolveAmazonAppId("search?q=pdf"));
        assertEquals("", StoreLauncher.resolveAmazonAppId("developer?id=Mivorio"));
        assertEquals("samsungapps://ProductDetail/com.a.b", StoreLauncher.findSamsungAppId(app, "details?id=com.a.b"));
        assertNull(StoreLauncher.findSamsungAppId(app, "developer?id=Mivorio"));
    }

    @Test
    public void storeUrlsAreTold() {
        // Store schemes and the Play web host count as store URLs; another https host does not.
        for (String url : new String[]{"market://details?id=a", "amzn://apps/android?p=a", "samsungapps://ProductDetail/a", "https://play.google.com/store/apps/details?id=a"}) {
            assertTrue(url, StoreLauncher.isStoreUrl(url));
        }
        assertFalse(StoreLauncher.isStoreUrl("https://www.example.com/store"));
    }

    @Test
    public void urlsNoAppTakesFailAndOthersOpenInANewTaskFromOutsideAnActivity() throws Exception {
        // checkActivities makes startActivity throw ActivityNotFoundException when nothing
        // resolves, so openStore reports false while openUrl lets the exception through.
        shadowOf(app).checkActivities(true);
        assertFalse(StoreLauncher.openStore(app, "market://details?id=a"));
        try {
            StoreLauncher.openUrl(app, "https://www.example.com/");
            fail();
        } catch (ActivityNotFoundException expected) {
        }
        LauncherTest.installViewer("com.example.browser", "https", null);
        assertTrue(StoreLauncher.openStore(app, "https://play.google.com/store/apps/details?id=a"));
        // Started from the Application context, the Intent carries FLAG_ACTIVITY_NEW_TASK, which
        // Android needs outside an Activity; from the launcher Activity it does not.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        StoreLauncher.openUrl(launcher.getContext(), "https://www.example.com/");
        assertEquals(0, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
