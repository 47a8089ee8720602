/*
 * Hosts a single WebView screen that shows either a bundled asset page named by the launching
 * intent, a restored session, or a default URL taken from a string resource. PageViewClient
 * decides for each navigation whether to hand it to another app (dialer, mail, maps, store,
 * YouTube, or StoreLauncher.openUrl) or load it in the view, and it toggles the refresh menu
 * item's spinner between page start and finish. ChromeClient grants geolocation only when the
 * local flag allows it, parking the WebView callback in fields until the runtime permission result
 * arrives under request code 1. Lifecycle methods forward pause and resume to the WebView and
 * start or stop cookie syncing.
 */
package com.mivorio.dev474440.app432425;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage302790 extends MivorioActivity {

    /**
     * Assigned in onCreate from R.id.webView1; onKeyDown and onSaveInstanceState use it without a
     * null check, so they rely on onCreate having run.
     */
    WebView webView;

    /**
     * Static, so one helper is shared by every instance of this activity; only isParentReachable
     * reads it.
     */
    private static MivorioActivity.NavigationHelper navHelper = new MivorioActivity.NavigationHelper();

    /**
     * Stays null until onCreateOptionsMenu runs, so every spinner update checks it first.
     */
    MenuItem refreshItem;

    /**
     * -1 marks "not yet resolved"; onCreate fills it from ThemeUtils only while it still holds
     * that value.
     */
    int themeResId = -1;

    // Calls a WebView lifecycle method by name, ignoring it where it is not available.
    private void callWebView(String methodName) {
        // Before onCreate assigns the view, or if it is absent, the call is skipped.
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters, so "onPause" and
                // "onResume" resolve to the WebView's no-argument versions.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            }
        }
    }

    /**
     * Swaps the refresh item for an indeterminate progress layout; onPageFinished restores it by
     * clearing the action view.
     */
    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
        }
    }

    private int lastRequestCode = -1;

    /**
     * When true, most non-special links leave the WebView through StoreLauncher.openUrl; when
     * false, they load inside the view.
     */
    private boolean externalLinksEnabled = true;

    /**
     * Records whether a page is in flight so a menu created mid-load can still show the spinner.
     */
    private boolean pageLoading = false;

    /**
     * Gates both the WebView geolocation setting in onCreate and every answer given in
     * onGeolocationPermissionsShowPrompt.
     */
    private boolean geolocationEnabled = false;

    /**
     * Feeds the zoom, overview and wide-viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Holds the WebView's geolocation callback between the permission request and
     * onRequestPermissionsResult, which clears it after answering.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;

    private String pendingGeoOrigin = null;

    /**
     * Routes link clicks and keeps pageLoading and the refresh spinner in step with page loads.
     */
    private final class PageViewClient extends WebViewClient {

        /**
         * Last URL this client chose to open; when external links are off, a navigation to
         * about:blank reloads this instead.
         */
        String lastUrl = "";

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag before removing the spinner so a later onCreateOptionsMenu
            // does not bring it back.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Pushes cookies to storage at the end of each page so they survive the app being
            // killed.
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoading = true;
            showRefreshProgress();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returns true when the URL was handled here (another app or an explicit loadUrl) and
         * false to let the WebView load it itself. Checks run in order: store URLs, then tel,
         * mailto/geo/market and vnd.youtube schemes, then the external-links rule.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            // For a null or empty URL the scheme checks are skipped and only the external-links
            // rule below applies.
            if ((url != null) && (!url.equals(""))) {

                // Create a more convenient URI to if needed.
                Uri uri = Uri.parse(url);
                String scheme = null;
                if (uri != null) {
                    scheme = uri.getScheme();
                }

                // If StoreLauncher reports it did not open the store, the URL keeps going through
                // the checks below.
                if (StoreLauncher.isStoreUrl(url)) {
                    ret = StoreLauncher.openStore(Custompage302790.this, url);
                    if (ret) {
                        return ret;
                    }
                }

                if (scheme != null) { // scheme could be null
                    // Example: "tel:5551234" opens the dialer with the number filled in, via
                    // ACTION_DIAL rather than a direct call; without a dialer a toast is shown and
                    // the link is still consumed.
                    if (scheme.equals("tel")) {
                        try {
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(phoneIntent);
                            ret = true;
                            lastUrl = url;
                            return ret;
                        } catch (Exception ex) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT);
                            toast.show();
                            return true;
                        }
                    }

                    // mailto, geo and market links open in a matching app through ACTION_VIEW.
                    if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
                        try {
                            Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(mailIntent);
                            ret = true;
                            lastUrl = url;
                            return ret;
                        } catch (Exception ex) {
                            // With no app to take the link, the WebView is asked to load it
                            // itself.
                            view.loadUrl(url);
                            ret = true;
                            lastUrl = url;
                            return ret;
                        }
                    }

                    // YouTube-scheme links get the same app-first, WebView-fallback handling as
                    // the schemes above.
                    if (scheme.equals("vnd.youtube")) {
                        try {
                            Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(mailIntent);
                            ret = true;
                            lastUrl = url;
                            return ret;
                        } catch (Exception ex) {
                            view.loadUrl(url);
                            ret = true;
                            lastUrl = url;
                            return ret;
                        }
                    }
                }
            }

            if (externalLinksEnabled) {
                try {
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            StoreLauncher.openUrl(view.getContext(), url);
                            ret = true;
                            lastUrl = url;
                        } catch (ActivityNotFoundException ex) {
                            // A link no activity can open is loaded here instead of being dropped.
                            view.loadUrl(url);
                            ret = true;
                            lastUrl = url;
                        }
                    } else {
                        view.loadUrl(url);
                        ret = true;
                        lastUrl = url;
                    }
                } catch (Exception ex) {
                    view.loadUrl(url);
                    ret = true;
                    lastUrl = url;
                }
            } else if (!url.equals("file:///android_asset/webkit/")) {
                if (!url.equals("about:blank")) {
                    view.loadUrl(url);
                    lastUrl = url;
                } else {
                    // about:blank is replaced by a reload of the last URL this client handled,
                    // which starts as an empty string.
                    view.loadUrl(lastUrl);
                }
                ret = true;
            }

            return ret;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Handles storage quota growth and geolocation prompts for pages in the view.
     */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size each time the quota is exceeded, e.g. an estimate of
            // 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Three outcomes: feature off, deny at once; runtime permission already granted, allow at
         * once; otherwise store the callback and ask for the permission, answering later. The
         * final false in every invoke means the WebView does not remember the decision.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage302790.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Stored before any dialog or request so that the dialog buttons, its cancel
                    // path and onRequestPermissionsResult can all reach it.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // True when the user has refused before, so a rationale dialog runs first and
                    // OK leads to the system request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage302790.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        String rationale = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage302790.this,
                                                new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                                                1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the page right away, leaving the stored
                                        // callback in place.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog by back or outside tap is treated as a
                                // refusal.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage302790.this);
                        builder.setMessage(rationale)
                                .setPositiveButton(android.R.string.ok, onClickListener)
                                .setNegativeButton(android.R.string.cancel, onClickListener)
                                .setOnCancelListener(onCancelListener)
                                .create()
                                .show();
                    } else {
                        // Request code 1 must match the case in onRequestPermissionsResult, which
                        // answers the stored callback.
                        ActivityCompat.requestPermissions(Custompage302790.this,
                                new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                                1);
                    }
                } else {
                    // Already granted, so no stored state is needed.
                    callback.invoke(origin, true, false);
                }
            } else {
                // Every page is refused location while the feature flag is off.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: with the initial -1 the theme comes from ThemeUtils; a value already set is
        // kept.
        if (themeResId == -1) {
            themeResId = ThemeUtils.getThemeResId(this);
        }
        setToolbarTitle(R.string.Custompage302790_activity_title);
        // Must exist before the page client's sync call in onPageFinished and the sync calls in
        // onPause and onResume use getInstance.
        CookieSyncManager.createInstance(this);
        webView  = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // The WebView setting follows the same flag that ChromeClient checks, so location access
        // is enabled only when that flag is on.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Points the WebView's database storage at this package's private databases folder.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Plugins are switched on only on releases newer than Eclair MR1.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are first offered to an app for the MIME type. If none can open it,
                // the URL goes to StoreLauncher.openUrl.
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(openIntent);
                } catch (ActivityNotFoundException ex) {
                    // Falls back to StoreLauncher.openUrl when no app handles the download's URL
                    // and type.
                    StoreLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        String pageName = "";
        Intent intent = getIntent();

        if (intent != null) {
            pageName = intent.getStringExtra("com.mivorio.dev474440.app432425.NAVIGATION_PAGE");
        }

        if (pageName != null && !pageName.equals("")) {
            String url = "file:///android_asset/Custompage302790" + pageName;
            webView.loadUrl(url);
        } else {
            // Saved state comes from onSaveInstanceState, which stores the WebView history in the
            // same bundle.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage302790_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        // A load that began before the menu existed had no item to update, so the spinner is
        // applied now.
        if (pageLoading) {
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back steps through the WebView history first; only with no history left does the
        // activity get the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            ret = true;
            webView.goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // Only the refresh item is handled here; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded by name through callWebView, so a WebView that lacks the method is left alone.
        callWebView("onPause");
        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1, used by the geolocation requests, is handled here.
        switch (requestCode) {
            case 1:
                // With no stored callback, case 1 falls through to the default branch and the
                // superclass handles it.
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    // An empty result array, as when the request is interrupted, counts as a
                    // refusal.
                    boolean allowed = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    break;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        callWebView("onResume");
        // Pairs with stopSync in onPause so cookie syncing runs only while the screen is in front.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves back/forward history into the bundle that onCreate passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // ================================================================================================================================================
    // Nav
    // ================================================================================================================================================

    @Override
    protected String getActivityTypeForAnalytics() {
        // Label this screen reports to the analytics code in the base activity.
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper with the "material" key.
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    // ================================================================================================================================================
    // Nav - END
    // ================================================================================================================================================

}
