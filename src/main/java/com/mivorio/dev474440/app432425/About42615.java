/*
 * Builds an about screen from string resources. onCreate fills the name, title and description
 * views and up to five link icons, and shows each one only when its string is not empty. Each icon
 * click sends its link through openUrl, which handles store links and other links separately and
 * shows a toast if either fails. The other overrides return fixed values to the base class or just
 * call super. selectedIndex is filled from ActivityIndexer on the first onCreate that finds it
 * still at -1.
 */
package com.mivorio.dev474440.app432425;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class About42615 extends MivorioActivity {
    /**
     * Static, so one helper instance is shared by every About42615 instance and is built when the
     * class loads.
     */
    private static MivorioActivity.NavigationHelper themeHelper = new MivorioActivity.NavigationHelper();
    /**
     * -1 means no index has been assigned yet, and onCreate fills it only in that case. Because
     * the field is package-visible, a value set before onCreate is kept.
     */
    int selectedIndex = -1;
    private int pendingIndex = -1;

    /**
     * Special store links go through StoreLauncher.openStore, which signals failure by returning false.
     * Other links are launched directly and fail with ActivityNotFoundException when no app can
     * handle them. Both failures end in a short toast.
     */
    public final void openUrl(String url) {
        if (StoreLauncher.isStoreUrl(url)) {
            if (!StoreLauncher.openStore(this, url)) {
                Toast.makeText(this, getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                StoreLauncher.openUrl(this, url);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "About";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from the activity_000_classes string array resource, not from
        // code, so changing that array changes what this method reports.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextureLimits.apply(this);
        // The check keeps an index that is already assigned, so a second onCreate on the same
        // instance does not replace it.
        if (this.selectedIndex == -1) {
            this.selectedIndex = ActivityIndexer.indexOf(this);
        }
        setToolbarTitle(R.string.About42615_activity_title);
        TextView tv = (TextView) findViewById(R.id.name);
        if (tv != null) {
            String text = getString(R.string.About42615_name);
            // An empty resource string leaves the view untouched, so it keeps whatever visibility
            // the layout gives it. The same rule holds for the title, the description and each
            // link below.
            if (!text.equals("")) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            }
        }
        tv = (TextView) findViewById(R.id.title);
        if (tv != null) {
            String title = getString(R.string.About42615_title);
            if (!title.equals("")) {
                tv.setText(title);
                tv.setVisibility(View.VISIBLE);
            }
        }
        tv = (TextView) findViewById(R.id.description);
        if (tv != null) {
            String desc = getString(R.string.About42615_description);
            if (!desc.equals("")) {
                // The description is passed through Html.fromHtml, so markup in the resource
                // string appears as styled text rather than literal tags. The name and title are
                // set as plain text.
                tv.setText(Html.fromHtml(desc));
                tv.setVisibility(View.VISIBLE);
            }
        }
        // Without buttonLayout none of the five icons gets a listener or is made visible, even
        // when its link string is set.
        RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        if (buttonLayout != null) {
            ImageView iv = (ImageView) findViewById(R.id.aboutUsFacebook);
            if (iv != null) {
                String url = getString(R.string.About42615_facebook);
                if (!url.equals("")) {
                    // The shared layout becomes visible as soon as any one icon has a link. Each
                    // later icon repeats the call, which has no further effect, so the layout
                    // appears whether one link or all five are set.
                    buttonLayout.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    // Each listener opens the link read in its own block.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            About42615.this.openUrl(url);
                        }
                    });
                }
            }
            // This block and the three after it follow the same pattern with a different view id
            // and string. Each lambda captures only its own url local, so one icon can never open
            // another icon's link.
            iv = (ImageView) findViewById(R.id.aboutUsTwitter);
            if (iv != null) {
                String url = getString(R.string.About42615_twitter);
                if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            About42615.this.openUrl(url);
                        }
                    });
                }
            }
            iv = (ImageView) findViewById(R.id.aboutUsLinkedIn);
            if (iv != null) {
                String url = getString(R.string.About42615_linkedin);
                if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            About42615.this.openUrl(url);
                        }
                    });
                }
            }
            iv = (ImageView) findViewById(R.id.aboutUsGooglePlus);
            if (iv != null) {
                String url = getString(R.string.About42615_googleplus);
                if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            About42615.this.openUrl(url);
                        }
                    });
                }
            }
            iv = (ImageView) findViewById(R.id.aboutUsWebsite);
            if (iv != null) {
                String url = getString(R.string.About42615_website);
                if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            About42615.this.openUrl(url);
                        }
                    });
                }
            }
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void setContentView() {
        setContentView(R.layout.about_us_main);
    }
}
