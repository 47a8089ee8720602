/*
 * Opens a PDF bundled with the app, named by a string resource, by handing a content URI to
 * another app. runIntent builds the URI and asks the package manager whether any activity accepts
 * a view intent for it. If one does, openUsingGenericViewer launches a typed view intent;
 * otherwise openUsingAdobe launches a view intent limited to one hard-coded package. When that
 * limited launch fails, a dialog offers a store page for that package through StoreLauncher. The
 * class keeps no state, so every call rebuilds its intents.
 */
package com.mivorio.dev474440.app432425;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class Pdf28766 {

    /**
     * setData clears the type set on the line before it, so this intent carries only the URI and
     * the default category. It is used both for the resolver query and for the package-limited
     * launch.
     */
    private Intent getBasePDFIntent(Uri uri) {
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setType("application/pdf");
       intent.addCategory(Intent.CATEGORY_DEFAULT);
       intent.setData(uri);
       return intent;
    }

    /**
     * setDataAndType keeps the URI and the PDF MIME type together, so viewers that filter on that
     * type can match the generic launch.
     */
    private Intent getDataAndTypePDFIntent(Uri uri) {
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setDataAndType(uri, "application/pdf");
       intent.addCategory(Intent.CATEGORY_DEFAULT);
       return intent;
    }

    boolean isMoreThanOnePDFReaderInstalled(Context context, Uri uri){
        boolean b = false;

        if (context != null) {

            Intent pdfShowIntent = this.getBasePDFIntent(uri);

            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
            // ones startActivity can pick for an implicit intent.
            final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(pdfShowIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // Despite the method name, one matching activity is enough to return true. A null
            // context or an empty list returns false.
            if (activities != null && !activities.isEmpty()) {
                b = true;
            }
        }

        return b;
    }

    void openUsingAdobe(final Context context, Uri uri) {

        if (context != null || uri != null) {

            final Intent pdfShowIntent = this.getBasePDFIntent(uri);
            // Limiting the intent to this package makes startActivity throw
            // ActivityNotFoundException when the package is absent, which leads into the dialog
            // below.
            pdfShowIntent.setPackage("com.adobe.reader");

            try {
                context.startActivity(pdfShowIntent);
            }
            catch(ActivityNotFoundException ex1) {
                // Then Adobe Reader is not installed.
                try {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                    builder.setTitle("Adobe Reader")
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setCancelable(true)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The yes button chooses the store by device check, with the
                                    // general store as the last case. Each openStore call gets two
                                    // links for the same package.
                                    if (StoreLauncher.isAmazonDevice()) {
                                        StoreLauncher.openStore(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                    } else if (StoreLauncher.isSamsungDevice()) {
                                        String str = StoreLauncher.getSamsungStoreUrl("com.adobe.reader");
                                        StoreLauncher.openStore(context, str, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                    } else {
                                        StoreLauncher.openStore(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                    }
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    builder.create().show();
                }
                catch(ActivityNotFoundException ex2) {
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }

            // This runs after either outcome of the launch attempt, so it records an attempt
            // rather than a successful open. The generic viewer path records nothing unless it
            // falls back here.
            Analytics.trackEvent("PDF", uri.toString());
            Analytics.logView("PDF");
        }
    }

    void openUsingGenericViewer(Context context, Uri uri) {
        if (context != null || uri != null) {
            Intent ipdfShowIntent = this.getDataAndTypePDFIntent(uri);

            try {
                context.startActivity(ipdfShowIntent);
            }
            catch(ActivityNotFoundException ex) {
                // Falls back to the package-limited launch, which in turn shows the store dialog
                // if that launch also fails.
                this.openUsingAdobe(context, uri);
            }
        }
    }
    
    public void runIntent(Context context) {
        // Each class reads its own string resource for the asset file name. An empty value makes
        // runIntent do nothing.
        String fileName = context.getApplicationContext().getResources().getString(R.string.Pdf28766_pdf);

        if(!fileName.isEmpty()){

            // The name becomes the last path segment after the provider authority; for example, a
            // value "guide.pdf" gives a URI ending in "/guide.pdf".
            Uri uri = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + fileName);


            // Check if any PDF reader application is installed
            if(this.isMoreThanOnePDFReaderInstalled(context, uri)){
                // Use a generic PDF Viewer
                this.openUsingGenericViewer(context, uri);
            }
            else {
                // When no activity matched, the package-limited launch is tried directly.
                this.openUsingAdobe(context, uri);
            }
        }
    }
}
