/*
 * Shows one bundled PDF whose name comes from a string resource, addressed as a content URI under
 * the PDFAssetProvider authority. runIntent builds the URI and checks with the package manager
 * whether any activity can view it. If one can, a plain ACTION_VIEW launch comes first. If none
 * can, or that launch throws, openUsingAdobe aims at a single fixed reader package. If that
 * package is absent as well, a yes/no dialog offers its store page, picked through StoreLauncher's
 * device checks. No fields are kept, so intents are rebuilt on every call.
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

public class Pdf28733 {

    /**
     * Because Intent.setData clears a type set earlier, the returned intent holds only the URI and
     * default category, and matching relies on the URI alone.
     */
    private Intent getBasePDFIntent(Uri uri) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setType("application/pdf");
        pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
        pdfIntent.setData(uri);

        return pdfIntent;
    }

    /**
     * Passes URI and MIME type together so neither is dropped, unlike getBasePDFIntent; used only
     * for the generic-viewer launch.
     */
    private Intent getDataAndTypePDFIntent(Uri uri) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(uri, "application/pdf");
        pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);

        return pdfIntent;
    }

    // True as soon as any activity can view the PDF
    boolean isMoreThanOnePDFReaderInstalled(Context context, Uri uri) {
        boolean moreThanOne = false;

        if (context != null) {
            Intent pdfIntent = getBasePDFIntent(uri);
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the set
            // startActivity can actually reach with this intent.
            List<ResolveInfo> apps = pm.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);

            if (apps != null && !apps.isEmpty()) {
                moreThanOne = true;
            }
        }

        return moreThanOne;
    }

    void openUsingAdobe(final Context context, final Uri uri) {
        if (context != null || uri != null) {
            Intent pdfIntent = getBasePDFIntent(uri);
            // With the package pinned, startActivity throws ActivityNotFoundException if that
            // single app is missing, and that exception leads to the install dialog.
            pdfIntent.setPackage("com.adobe.reader");

            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Adobe Reader")
                            .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // Runs only when the user taps the positive button; every branch
                                // passes StoreLauncher.openStore a store-app URI and a web URL for
                                // the same package.
                                public void onClick(DialogInterface dialog, int which) {
                                    // Open the store that matches the device
                                    if (StoreLauncher.isAmazonDevice()) {
                                        String amazonUrl = "amzn://apps/android?p=com.adobe.reader";
                                        String webUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader";
                                        StoreLauncher.openStore(context, amazonUrl, webUrl);
                                    } else if (StoreLauncher.isSamsungDevice()) {
                                        String samsungUrl = StoreLauncher.getSamsungStoreUrl("com.adobe.reader");
                                        String samsungWebUrl = "http://www.samsungapps.com/topApps/search.as?q=PDF";
                                        StoreLauncher.openStore(context, samsungUrl, samsungWebUrl);
                                    } else {
                                        String marketUrl = "market://details?id=com.adobe.reader";
                                        String webUrl = "https://play.google.com/store/apps/details?id=com.adobe.reader";
                                        StoreLauncher.openStore(context, marketUrl, webUrl);
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    // Because the dialog is cancelable, the back button dismisses it just like the
                    // negative button.
                    builder.create().show();

                } catch (ActivityNotFoundException eNf) {
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }

            // Runs after either the launch or the dialog, so each openUsingAdobe call that passes
            // the guard logs one event, labelled with the full content URI.
            Analytics.trackEvent("PDF", uri.toString());
            Analytics.logView("PDF");
        }
    }

    void openUsingGenericViewer(Context context, Uri uri) {
        if (context != null || uri != null) {
            Intent pdfIntent = getDataAndTypePDFIntent(uri);

            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException eNf) {
                // Retries with the fixed package, which may then show the install dialog; this is
                // the only way a generic-viewer attempt gets logged.
                openUsingAdobe(context, uri);
            }
        }
    }

    public void runIntent(Context context) {
        String fileName = context.getApplicationContext().getResources().getString(R.string.Pdf28733_pdf);
        // When the resource value is empty, nothing is launched.
        if (!"".equals(fileName)) {
            Uri uri = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + fileName);

            // One or more matching activities send control to the generic viewer; none sends it
            // straight to the fixed package.
            if (isMoreThanOnePDFReaderInstalled(context, uri)) {
                openUsingGenericViewer(context, uri);
            } else {
                openUsingAdobe(context, uri);
            }
        }
    }
}
