/*
 * Opens a PDF served by the app's PDFAssetProvider, with the file name taken from the string
 * resource Pdf28745_pdf. runIntent builds the content URI and asks the package manager for
 * default-category handlers. With any match it calls openUsingGenericViewer; otherwise it calls
 * openUsingAdobe, which targets one fixed viewer package. A failed generic launch falls through to
 * openUsingAdobe, and a missing package there leads to a dialog offering a store page. No state is
 * kept between calls.
 */
package com.mivorio.dev474440.app432425;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

public class Pdf28745 {
    /**
     * Calling setData after setType clears the type, so this intent carries only the URI and
     * leaves the MIME type to intent resolution.
     */
    private Intent getBasePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        return intent;
    }

    /**
     * setDataAndType keeps both the URI and the application/pdf type on the intent.
     */
    private Intent getDataAndTypePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Returns false on a null context, which sends runIntent down the fixed-package path.
     */
    boolean isMoreThanOnePDFReaderInstalled(Context context, Uri uri) {
        if (context != null) {
            Intent basePDFIntent = getBasePDFIntent(uri);
            // With MATCH_DEFAULT_ONLY only activities accepting the DEFAULT
            // category count. The result is true whenever any match exists.
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(basePDFIntent, PackageManager.MATCH_DEFAULT_ONLY);
            return queryIntentActivities != null && !queryIntentActivities.isEmpty();
        }
        return false;
    }

    void openUsingAdobe(final Context context, Uri uri) {
        if (context == null && uri == null) {
            return;
        }
        Intent basePDFIntent = getBasePDFIntent(uri);
        // Limiting resolution to one package makes startActivity throw ActivityNotFoundException
        // when that package is not installed, and that exception triggers the dialog below.
        basePDFIntent.setPackage("com.adobe.reader");
        try {
            context.startActivity(basePDFIntent);
        } catch (ActivityNotFoundException e) {
            try {
                // Adobe Reader is missing: offer to install it from the device's app store
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Adobe Reader").setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The device checks run in order and the first match wins; each branch
                        // hands openStore a store-app URI and an http(s) page for the same
                        // package.
                        if (StoreLauncher.isAmazonDevice()) {
                            StoreLauncher.openStore(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                        } else if (StoreLauncher.isSamsungDevice()) {
                            StoreLauncher.openStore(context, StoreLauncher.getSamsungStoreUrl("com.adobe.reader"), "http://www.samsungapps.com/topApps/search.as?q=PDF");
                        } else {
                            StoreLauncher.openStore(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                        }
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after a successful launch and after the dialog alike, so the event is logged
        // either way; uri must be non-null here.
        Analytics.trackEvent("PDF", uri.toString());
        Analytics.logView("PDF");
    }

    void openUsingGenericViewer(Context context, Uri uri) {
        if (context == null && uri == null) {
            return;
        }
        Intent dataAndTypePDFIntent = getDataAndTypePDFIntent(uri);
        try {
            // No package is set, so the system may pick any matching viewer; a failure falls back
            // to openUsingAdobe.
            context.startActivity(dataAndTypePDFIntent);
        } catch (ActivityNotFoundException e) {
            openUsingAdobe(context, uri);
        }
    }

    public void runIntent(Context context) {
        String string = context.getApplicationContext().getResources().getString(R.string.Pdf28745_pdf);
        // An empty resource value means no file is configured, and nothing is opened.
        if (!"".equals(string)) {
            Uri parse = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + string);
            if (isMoreThanOnePDFReaderInstalled(context, parse)) {
                openUsingGenericViewer(context, parse);
            } else {
                openUsingAdobe(context, parse);
            }
        }
    }
}
