/*
 * Tests the PDF items on the home screen and the content provider that serves their assets. setUp
 * launches the home screen, collects the positions of the Pdf classes, and clears the log so each
 * test sees only its own hits. The tests install different outside apps, namely a PDF viewer, the
 * reader package, one store app or nothing, and check what a tap leads to: the typed PDF intent,
 * an intent bound to the reader package, or a dialog. That dialog's yes button opens the maker's
 * store and its no button cancels. A last test calls runIntent with an empty PDF name.
 */
package com.mivorio.dev474440.app432425;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfItemsTest {
    /**
     * Prefix of every provider URI; appending an asset file name, as in PROVIDER + "Pdf28668.pdf",
     * gives that asset's URI.
     */
    private static final String PROVIDER = "content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/";
    private Application app;
    private ListView launcher;
    /**
     * Positions in activity_000_classes that hold Pdf items, in list order.
     */
    private List<Integer> pdfPositions = new ArrayList<>();
    private String[] classes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launcher = LauncherTest.launch();
        classes = app.getResources().getStringArray(R.array.activity_000_classes);
        for (int i = 0; i < classes.length; i++) {
            // Requires the app's package followed by ".Pdf", so a Pdf-named class in another
            // package is left out.
            if (classes[i].startsWith(Pdf28668.class.getPackage().getName() + ".Pdf")) {
                pdfPositions.add(i);
            }
        }
        // Clears the launcher's start hits, so assertAnalytics sees only the tap's two.
        ShadowLog.clear();
    }

    private Uri uriOf(int position) {
        // Example: a class ending in ".Pdf28668" gives the simple name Pdf28668, whose string
        // resource Pdf28668_pdf holds the asset name appended to PROVIDER.
        String simpleName = classes[position].substring(classes[position].lastIndexOf('.') + 1);
        return Uri.parse(PROVIDER + app.getString(app.getResources().getIdentifier(simpleName + "_pdf", "string", app.getPackageName())));
    }

    /** A PDF viewer; Robolectric does not ask the provider for the type of the query's URI-only intent, so it is registered for that intent too. */
    private void installPdfViewer(Uri uri) throws Exception {
        LauncherTest.installViewer("com.example.pdf", "content", "application/pdf");
        // Tied to this URI alone, so each loop pass in everyItemOpensItsOwnPdfInAViewer installs
        // it again for its own item.
        LauncherTest.installFor(new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setData(uri));
    }

    private static byte[] read(InputStream in) throws Exception {
        // The stream is closed by try-with-resources even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void assertAnalytics(Uri uri) {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Analytics.TAG);
        // One tap logs exactly two hits in this order, the event with the URI and then the PDF
        // view; any extra hit fails because the log was cleared beforehand.
        assertEquals(2, hits.size());
        assertEquals("event PDF: " + uri, hits.get(0).msg);
        assertEquals("view PDF", hits.get(1).msg);
    }

    private AlertDialog tapWithNothingInstalled() {
        // With nothing installed, the tap must still show a dialog and log both hits; the log is
        // then cleared, so the test's later steps are counted alone.
        LauncherTest.tap(launcher, pdfPositions.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertAnalytics(uriOf(pdfPositions.get(0)));
        ShadowLog.clear();
        return dialog;
    }

    @Test
    public void everyItemOpensItsOwnPdfInAViewer() throws Exception {
        for (int position : pdfPositions) {
            Uri uri = uriOf(position);
            // Installed inside the loop because the typeless intent used to find a viewer is
            // answered only by the installFor entry for this item's URI.
            installPdfViewer(uri);
            Intent sent = LauncherTest.tap(launcher, position);
            // The class name is the failure message, so a mismatch names the item that failed.
            assertEquals(classes[position], uri, sent.getData());
            assertEquals("application/pdf", sent.getType());
            byte[] served = read(app.getContentResolver().openInputStream(sent.getData()));
            // The served bytes must equal the asset named by the URI's last path segment.
            assertArrayEquals(classes[position], read(app.getAssets().open(uri.getLastPathSegment())), served);
        }
    }

    @Test
    public void providerServesAssetsAsAViewerReadsThem() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + "Pdf28668.pdf");
        byte[] asset = read(app.getAssets().open("Pdf28668.pdf"));
        try (AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r")) {
            // The descriptor reports the asset's full size, and its stream yields the same bytes.
            assertEquals(asset.length, afd.getLength());
            assertArrayEquals(asset, read(afd.createInputStream()));
        }
        // Opening with the PDF MIME type serves the same asset.
        try (AssetFileDescriptor afd = resolver.openTypedAssetFileDescriptor(uri, "application/pdf", null)) {
            assertArrayEquals(asset, read(afd.createInputStream()));
        }
        assertEquals("application/pdf", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // An existing asset gives one row with these four columns in this order, including
            // _size.
            assertArrayEquals(new String[]{"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            assertTrue(cursor.moveToFirst());
            assertEquals("Pdf28668.pdf", cursor.getString(0));
            assertEquals(asset.length, cursor.getLong(1));
            assertEquals("application/pdf", cursor.getString(2));
            assertEquals("Pdf28668.pdf", cursor.getString(3));
        }
    }

    @Test
    public void providerReportsAMissingAsset() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri missing = Uri.parse(PROVIDER + "missing.pdf");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the query still answers, but without the _size column.
            assertArrayEquals(new String[]{"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
        }
        // Pass 0 tries the plain open and pass 1 the typed open; each must throw
        // FileNotFoundException, and reaching fail() means it did not.
        for (int typed = 0; typed < 2; typed++) {
            try {
                if (typed == 0) {
                    resolver.openAssetFileDescriptor(missing, "r");
                } else {
                    resolver.openTypedAssetFileDescriptor(missing, "application/pdf", null);
                }
                fail();
            } catch (FileNotFoundException e) {
                // The message is unable_to_open_file formatted with the URI.
                assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
            }
        }
    }

    @Test
    public void withoutAViewerAdobeReaderOpensIt() throws Exception {
        // The reader package is registered for typeless content links only, so no typed PDF viewer
        // resolves and the tap falls back to that package.
        LauncherTest.installViewer("com.adobe.reader", "content", null);
        Intent sent = LauncherTest.tap(launcher, pdfPositions.get(0));
        // The intent is bound to the package by setPackage and still carries the item's URI.
        assertEquals("com.adobe.reader", sent.getPackage());
        assertEquals(uriOf(pdfPositions.get(0)), sent.getData());
        assertAnalytics(uriOf(pdfPositions.get(0)));
    }

    @Test
    public void withNeitherTheDialogOffersTheDevicesStore() throws Exception {
        // Each row gives the maker, the scheme of the single store app installed, and the link the
        // yes button must open. A row with only a web scheme shows the fallback: the store link
        // fails and the web address is opened instead.
        String[][] cases = {
                {"Google", "market", "market://details?id=com.adobe.reader"},
                {"Google", "https", "https://play.google.com/store/apps/details?id=com.adobe.reader"},
                {"Amazon", "amzn", "amzn://apps/android?p=com.adobe.reader"},
                {"Amazon", "http", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader"},
                {"samsung", "samsungapps", "samsungapps://ProductDetail/com.adobe.reader"},
                {"samsung", "http", "http://www.samsungapps.com/topApps/search.as?q=PDF"}};
        for (String[] c : cases) {
            // Sets Build.MANUFACTURER, which StoreLauncher's device checks read.
            ShadowBuild.setManufacturer(c[0]);
            ComponentName store = LauncherTest.installViewer("com.example." + c[1], c[1], null);
            AlertDialog dialog = tapWithNothingInstalled();
            assertEquals("Adobe Reader", shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[2], shadowOf(app).getNextStartedActivity().getDataString());
            // Removed at the end of each pass, so the next row sees only its own store.
            shadowOf(app.getPackageManager()).removeActivity(store);
        }
    }

    @Test
    public void withNoStoreTheDialogsYesTellsSo() {
        // With no store or web viewer installed, both links fail, so the yes button ends in the
        // market_not_installed toast.
        tapWithNothingInstalled().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.market_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDialogsNoCancelsIt() {
        AlertDialog dialog = tapWithNothingInstalled();
        // The no button only dismisses the dialog and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyPdfNameOpensAndLogsNothing() throws Exception {
        // Every string lookup on these resources returns "", including the PDF name each item
        // reads.
        final Resources empty = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return "";
            }
        };
        // The empty resources are reachable only through getApplicationContext; everything else on
        // this context behaves as the real application.
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public Resources getResources() {
                        return empty;
                    }
                };
            }
        };
        // Calls runIntent directly, without the list, passing the wrapped context.
        for (int position : pdfPositions) {
            Class<?> item = Class.forName(classes[position]);
            item.getMethod("runIntent", Context.class).invoke(item.getConstructor().newInstance(), context);
        }
        // An empty name must lead to no started activity, no dialog and no analytics hit.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowLog.getLogsForTag(Analytics.TAG).isEmpty());
    }
}
