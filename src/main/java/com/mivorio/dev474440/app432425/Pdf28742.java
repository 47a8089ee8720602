/*
 * Opens one bundled PDF, named by a string resource, through a content URI under the
 * PDFAssetProvider authority. runIntent builds the URI, and a PackageManager query chooses either
 * a generic viewer or a launch pinned to one fixed package. The generic path falls back to the
 * pinned one on failure. The pinned path, on failure, shows a Yes/No prompt whose Yes opens a
 * store listing through StoreLauncher. Nothing is stored between calls, and each call builds fresh
 * intents.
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

public class Pdf28742 {
    /**
     * Feeds both the resolution query and the pinned launch, so both use the same intent shape.
     */
    private Intent getBasePDFIntent(Uri docUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(docUri);
        return intent;
    }

    /**
     * One setDataAndType call is needed, because a lone setData or setType clears the other field.
     */
    private Intent getDataAndTypePDFIntent(Uri docUri) {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(docUri, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    // true as soon as at least one activity can handle the PDF intent
    boolean isMoreThanOnePDFReaderInstalled(Context context, Uri docUri) {
        if (context==null) return false;
        Intent intent = getBasePDFIntent(docUri);
        PackageManager pm=context.getPackageManager();
        // Only CATEGORY_DEFAULT activities are counted. One viewer means a list of size 1, so the
        // result is true.
        List<ResolveInfo> list=pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return( list!=null && !list.isEmpty() );
    }

    void openUsingAdobe(final Context context, final Uri docUri) {
        if (context==null && docUri==null) return;
        Intent intent = getBasePDFIntent(docUri);
        // Narrows resolution to a single package. A missing package makes startActivity throw
        // ActivityNotFoundException, which leads into the prompt.
        intent.setPackage("com.adobe.reader");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle("Adobe Reader")
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(true)
                        .setPositiveButton( android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The checks run in order, and the final else is the
                                        // default store. Each branch passes a store-scheme URI and
                                        // a web URL to openStore.
                                        if(StoreLauncher.isAmazonDevice()) {
                                            StoreLauncher.openStore(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                        }else if(StoreLauncher.isSamsungDevice()){
                                            String marketURI = StoreLauncher.getSamsungStoreUrl("com.adobe.reader");
                                            StoreLauncher.openStore(context, marketURI, "http://www.samsungapps.com/topApps/search.as?q=PDF");

                                        }else{
                                            StoreLauncher.openStore(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                        }
                                    }
                                }
                        ).setNegativeButton( android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                }
                        );
                builder.create().show();
            } catch (ActivityNotFoundException e2) {
                // Only reached when ActivityNotFoundException escapes while building or showing
                // the prompt.
                Toast.makeText(context, R.string.market_not_installed,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Logged after the pinned launch or after the prompt, with the content URI as the label.
        // This point is not reached after a successful generic launch.
        Analytics.trackEvent("PDF", docUri.toString());
        Analytics.logView("PDF");
    }

    void openUsingGenericViewer(final Context context, final Uri docUri) {
        if (context==null && docUri==null) return;
        Intent intent = getDataAndTypePDFIntent(docUri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // On failure, the generic launch hands over to the pinned path.
            openUsingAdobe(context,docUri);
        }
    }

    public void runIntent(Context context) {
        Resources res = context.getApplicationContext().getResources();
        String filePath_N = res.getString(R.string.Pdf28742_pdf);
        // An empty resource value means nothing is opened and nothing is logged.
        if (!"".equals(filePath_N)) {
            Uri docUri = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + filePath_N);
            if (isMoreThanOnePDFReaderInstalled(context,docUri)) {
                openUsingGenericViewer(context, docUri);
            } else {
                openUsingAdobe(context, docUri);
            }
        }
    }
}
