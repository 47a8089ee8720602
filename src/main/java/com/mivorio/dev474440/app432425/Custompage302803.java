/*
 * An activity that shows one WebView page and decides, for each link the page opens, whether
 * another app or the WebView itself handles it. onCreate sets up the WebView and loads the first
 * page from one of three sources: an intent extra naming a bundled asset, saved WebView state, or
 * a URL from a string resource. UrlClient routes each URL and sets pageLoading, which drives the
 * progress spinner on the refresh menu item. ChromeClient stores a page's geolocation request in
 * geoCallback and geoOrigin, and onRequestPermissionsResult answers it later. The resume and pause
 * callbacks resume or pause the WebView and cookie syncing together.
 */
package com.mivorio.dev474440.app432425;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Custompage302803 extends MivorioActivity {

	/**
	 * -1 means the theme has not been resolved yet; onCreate fills it from ThemeUtils only while
	 * it still holds -1.
	 */
	int themeResId = -1;
	/**
	 * Static helper shared by every instance and used only by isParentReachable.
	 */
	private static MivorioActivity.NavigationHelper navHelper = new MivorioActivity.NavigationHelper();

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The item is kept so showRefreshProgress and onPageFinished can swap its action view; the
        // menu can be built after a load has already started, which is why the spinner is shown
        // here when pageLoading is set.
        this.refreshItem = menu.findItem(R.id.refresh);
        if(this.pageLoading) showRefreshProgress();
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    // Reloading fires onPageStarted again, and that puts the spinner back on this item.
	    case R.id.refresh:
	    	if(webView != null)
	    	{
	    		webView.reload();
	    	}
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	WebView webView;
	
	private final class ChromeClient extends WebChromeClient {
		
		
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the estimated size and ignores currentQuota; for example, an
			// estimate of 5 MB gives a 10 MB quota.
			long newQuota = estimatedSize * 2 ;
		    quotaUpdater.updateQuota(newQuota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// While geolocationEnabled is false, every request is denied at once and the callback
			// is not stored.
			if(geolocationEnabled)
			{
				if (ContextCompat.checkSelfPermission(Custompage302803.this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED)
				{
					// The callback and origin are kept so the dialog listeners and
					// onRequestPermissionsResult can answer the page later; a second request
					// before that answer overwrites them.
					geoCallback = callback;
					geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage302803.this,
							Manifest.permission.ACCESS_FINE_LOCATION)) {
						// Show an explanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Permission to access the location is missing.
										ActivityCompat.requestPermissions(Custompage302803.this,
												new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
												MY_PERMISSION_REQUEST_FINE_LOCATION);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// The negative button and cancelling the dialog both deny
										// the request; the stored fields are left in place here.
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage302803.this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();

					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(Custompage302803.this,
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
								MY_PERMISSION_REQUEST_FINE_LOCATION);
					}
				} else {
					// The permission is already granted, so the origin is allowed; retain is
					// false, so the page must ask again next time.
					callback.invoke(origin, true, false);
				}
			}
			else {
				callback.invoke(origin, false, false);	// deny without prompting
			}
		}
	}

	/**
	 * Request code that onRequestPermissionsResult matches to recognize the location request.
	 */
	private static final int MY_PERMISSION_REQUEST_FINE_LOCATION = 1;
	private int pendingId = -1;
	/**
	 * When true, unhandled URLs that are not assets go to StoreLauncher.openUrl instead of loading
	 * in the WebView.
	 */
	private boolean openExternally = true;
	/**
	 * Set true by onPageStarted and false by onPageFinished; read by onCreateOptionsMenu.
	 */
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	/**
	 * Controls the zoom, overview and wide-viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	MenuItem refreshItem;
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	private final class UrlClient extends WebViewClient {
		

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView's own load; many branches below call view.loadUrl
			// themselves and still return true.
			boolean result = false;
			if (url != null && !url.equals(""))
			{
				Uri uri = Uri.parse(url);
				String scheme = null;

				if (uri != null)
				{
					scheme = uri.getScheme();
				}


				// Store URLs are checked before any scheme. If openStore returns false, the URL
				// falls through to the scheme checks.
				if (
					StoreLauncher.isStoreUrl(url) &&
					StoreLauncher.openStore(Custompage302803.this, url)
				) {
					return true;
				}
				if (scheme != null) {
					// tel links open the dialer with the number filled in; if that fails, a toast
					// is shown and the URL is consumed without loading.
					if (scheme.equals("tel") ) {
						try
						{
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							result = true;

						}
						catch (Exception e)
						{
							Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
							result = true;
						}

					}
					else if (
						scheme.equals("mailto") ||
						scheme.equals("geo") ||
						scheme.equals("market")
					) {

						// If no app can view the mailto, geo or market URL, the WebView loads it
						// instead.
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							result = true;

						}
						catch (Exception e)
						{
							// something didn't work, let webview handle it
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}


					}
					else if (scheme.equals("vnd.youtube")) {

						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							lastUrl = url;
							result = true;
						}
						catch (Exception e)
						{
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}


					}

				}
			}
			if(!result)
			{
				// not try to launch an external activity if we aren't asked to
				if (openExternally) {
					// not an internal page, but otherwise not handled, try to launch an external activity
					try {
						// Asset URLs stay inside the WebView, since they are bundled pages.
						if(!URLUtil.isAssetUrl(url))
						{
							try
							{
								StoreLauncher.openUrl(view.getContext(), url);
								lastUrl = url;
								result = true;
							}
							catch (ActivityNotFoundException e)
							{
								// couldn't launch an activity, so try to load it in web view
								view.loadUrl(url);
								lastUrl = url;
								result = true;
							}
						}
						else
						{
							// for assets, try to let webview handle it
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}
					} catch (Exception e) {
						// something didn't work, let webview handle it
						view.loadUrl(url);
						lastUrl = url;
						result = true;
					}
				}
				else
				{
					// not handled, try webview
					if (!url.equals("file:///android_asset/webkit/"))
					{
						if (!url.equals("about:blank"))
						{
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}
						else
						{
							view.loadUrl(lastUrl);
							result = true;
						}
					}
				}
			}


			return result;    
		}
		/**
		 * The last URL this client routed; it starts empty and stands in for about:blank.
		 */
		String lastUrl="";

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if(Custompage302803.this.refreshItem != null)
			{
				// Clears the spinner that showRefreshProgress put on the refresh item.
				MenuItemCompat.setActionView(Custompage302803.this.refreshItem, null);
			}
			// Cookies are written to persistent storage after each finished page.
			CookieSyncManager.getInstance().sync();
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageLoading = true;
			showRefreshProgress();
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSION_REQUEST_FINE_LOCATION: {
				// If request is cancelled, the result arrays are empty.
				if (geoCallback != null && geoOrigin != null) { // this shouldn't ever be null, but let's try to avoid a crash if it is
					// Access is granted only if the first result is granted; a cancelled request
					// gives empty arrays and so is denied.
					boolean allow = (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
					geoCallback.invoke(geoOrigin, allow, false);
					// The fields are cleared so a later result cannot answer a request that has
					// already been answered.
					geoCallback = null;
					geoOrigin = null;
				} else {
					// No request is stored, so the result goes to the base class.
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	protected final void showRefreshProgress()
    {
		// Does nothing before onCreateOptionsMenu has stored the item.
		if(this.refreshItem != null)
		{
		    MenuItemCompat.setActionView(this.refreshItem, R.layout.actionbar_indeterminate_progress);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (themeResId == -1) {
			themeResId = ThemeUtils.getThemeResId(this);
		}
		setToolbarTitle(R.string.Custompage302803_activity_title);
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onResume and
		// onPause.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (this.geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);

		}
		webView.setWebViewClient(new UrlClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name; package "a.b" gives
		// "/data/data/a.b/databases/".
		webView.getSettings().setDatabasePath("/data/data/"
		+ getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);
		// Plugin state is set only on API levels above ECLAIR_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{

			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		}

		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		// Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);


		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				// A download is passed to a viewer app with its MIME type; if no app can take it,
				// StoreLauncher.openUrl opens the URL.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException ex) {
					StoreLauncher.openUrl(webView.getContext(), url);
				}
			}
		});


		String nav = "";
		Intent i = getIntent();
		if (i != null) {
			nav = i.getStringExtra(
				"com.mivorio.dev474440.app432425.NAVIGATION_PAGE"
			);

		}
		// A non-empty intent extra takes priority over saved state and the default page.
		if (nav != null && !nav.equals(""))
		{
			String startUrl = "file:///android_asset/" + "Custompage302803" + nav;
			webView.loadUrl(startUrl);

		}
		else
		{
			if (savedInstanceState != null)
	        {
				// Restores the history saved by onSaveInstanceState.
				webView.restoreState(savedInstanceState);
			}
			else
			{
				webView.loadUrl(getString(R.string.Custompage302803_webview_content));
			}
		}
		findViewById(R.id.contentAdLayout);



		AdLoader.load();
	}

	/**
	 * Calls a WebView method that takes no arguments, looked up by name; if the method is missing,
	 * inaccessible or throws, nothing happens, and a null webView is skipped.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Saves the WebView state so onCreate can restore it when no navigation extra is given.
		webView.saveState(outstate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		return;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming the WebView and restarting cookie sync mirror the two steps in onPause.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}



	@Override
	public String[] getParentClassNamesArray() {
		// The parent class names come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}



	@Override
	protected boolean isParentReachable() {
		// The helper is passed the literal "material" together with this activity.
		return navHelper.isParentReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
}
