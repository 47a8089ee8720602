/*
 * Opens a PDF named by the Pdf28668_pdf string resource through a content URI served by
 * PDFAssetProvider. runIntent checks whether any activity resolves a PDF view intent; if one does
 * it tries a generic viewer, otherwise it targets one specific reader package. A failed generic
 * launch falls back to that reader, and a failed reader launch shows a dialog that opens the
 * reader's store page, with the store chosen by the StoreLauncher device checks.
 */
package com.mivorio.dev474440.app432425;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class Pdf28668 {

    private Intent getBasePDFIntent(Uri target) {
        Intent gotoPDFIntent = new Intent(Intent.ACTION_VIEW);
        // setData below clears this type, so only the URI is set; getDataAndTypePDFIntent sets
        // both together.
        gotoPDFIntent.setType("application/pdf");
        gotoPDFIntent.addCategory(Intent.CATEGORY_DEFAULT);
        gotoPDFIntent.setData(target);
        return gotoPDFIntent;
    }

    private Intent getDataAndTypePDFIntent(Uri target) {
        Intent gotoPDFIntent = new Intent(Intent.ACTION_VIEW);
        gotoPDFIntent.setDataAndType(target, "application/pdf");
        gotoPDFIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return gotoPDFIntent;
    }

    /**
     * Returns true when at least one activity can handle the intent; false for a null context or
     * no match.
     */
    boolean isMoreThanOnePDFReaderInstalled(Context activity, Uri target) {
        boolean result = false;
        if (activity != null) {
            Intent gotoPDFIntent = getBasePDFIntent(target);
            // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
            // implicit startActivity can reach.
            List<ResolveInfo> availableApps = activity.getPackageManager().queryIntentActivities(gotoPDFIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if ((availableApps != null) && !availableApps.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    void openUsingAdobe(final Context activity, final Uri target) {
        if ((activity != null) || (target != null)) {
            Intent gotoPDFIntent = getBasePDFIntent(target);
            // Limiting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is not installed, which leads to the install
            // dialog.
            gotoPDFIntent.setPackage("com.adobe.reader");

            try {
                activity.startActivity(gotoPDFIntent);
            } catch (ActivityNotFoundException e) {
                try {
                    android.support.v7.app.AlertDialog.Builder selectBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
                    // Yes opens the reader's store listing in the store picked by isAmazonDevice,
                    // then isSamsungDevice, else the market-scheme link; No only cancels the
                    // dialog.
                    selectBuilder.setTitle("Adobe Reader").setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int id) {
                                    if (StoreLauncher.isAmazonDevice()) {
                                        StoreLauncher.openStore(activity, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                    } else if (StoreLauncher.isSamsungDevice()) {
                                        // In this branch the web link is a PDF search rather than
                                        // the reader's own page.
                                        String samsungLink = StoreLauncher.getSamsungStoreUrl("com.adobe.reader");
                                        StoreLauncher.openStore(activity, samsungLink, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                    } else {
                                        StoreLauncher.openStore(activity, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    android.support.v7.app.AlertDialog selectDialog = selectBuilder.create();
                    selectDialog.show();
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(activity, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
            // Tracked whether the reader started or the dialog was shown.
            Analytics.trackEvent("PDF", target.toString());
            Analytics.logView("PDF");
        }
    }

    void openUsingGenericViewer(Context activity, Uri target) {
        if ((activity != null) || (target != null)) {
            Intent gotoPDFIntent = getDataAndTypePDFIntent(target);

            try {
                activity.startActivity(gotoPDFIntent);
            } catch (ActivityNotFoundException e) {
                // When no activity accepts the typed intent, the specific reader is tried next,
                // which may end in the install dialog.
                openUsingAdobe(activity, target);
            }
        }
    }

    public void runIntent(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        String targetPdf = resources.getString(R.string.Pdf28668_pdf);
        // A blank resource value opens nothing.
        if (!"".equals(targetPdf)) {
            // A value of guide.pdf gives a URI whose path is /guide.pdf, which PDFAssetProvider
            // maps to the asset guide.pdf.
            Uri pdfLocation = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + targetPdf);
            // Any match sends the generic intent; no match goes straight to the specific reader.
            if (isMoreThanOnePDFReaderInstalled(context, pdfLocation)) {
                openUsingGenericViewer(context, pdfLocation);
            } else {
                openUsingAdobe(context, pdfLocation);
            }
        }
    }
}
