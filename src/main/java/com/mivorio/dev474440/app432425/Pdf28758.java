/*
 * Opens one bundled PDF, named by the Pdf28758_pdf string resource, through a content URI on the
 * app's PDFAssetProvider. runIntent asks the PackageManager whether any activity matches that URI,
 * then launches either a generic viewer or a fixed reader package. If that package is missing, a
 * dialog offers a store page that StoreLauncher picks by device type. No state is kept between
 * calls.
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

public class Pdf28758 {
	
	/**
	 * Per the Intent API, setData clears the type set just before it, so this intent matches by
	 * URI alone. It is used both for the resolver query and for the direct reader launch.
	 */
	private Intent getBasePDFIntent(Uri pdfUri) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setType("application/pdf");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setData(pdfUri);
		return i;
	}
	
	/**
	 * Sets the URI and the type in one call so both stay on the intent, letting any viewer
	 * registered for application/pdf resolve it.
	 */
	private Intent getDataAndTypePDFIntent(Uri pdfUri) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(pdfUri, "application/pdf");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		return i;
	}
	
	/**
	 * True when at least one default-category activity resolves the base intent. False for a null
	 * context or for a null or empty list, so a single matching viewer already gives true.
	 */
	boolean isMoreThanOnePDFReaderInstalled(Context context, Uri pdfUri){

       	boolean bFirst = false;
        if(context != null){
        	Intent i = getBasePDFIntent(pdfUri);

            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> lInfos = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);

            if(lInfos != null && !lInfos.isEmpty())
            	bFirst = true;
        }
		return bFirst;
    }
	
	void openUsingAdobe(final Context context, Uri pdfUri){
		
		if(context == null && pdfUri == null)
			return;
		
		Intent intent = getBasePDFIntent(pdfUri);

        // Pinning the package makes startActivity throw ActivityNotFoundException when that app is
        // absent, and that exception opens the store dialog below.
        intent.setPackage("com.adobe.reader");
        try{
			context.startActivity(intent);
		} catch(ActivityNotFoundException ex1){
			try{
                // Build the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog dialog = builder
                        .setTitle("Adobe Reader")
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(true)
                        .setPositiveButton(
                                android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        String AdobeReaderPackageName = "com.adobe.reader";
                                        // The checks run in this order, so a device that passes
                                        // both takes the first branch. Each openStore call gets a
                                        // store link and a web link.
                                        if (StoreLauncher.isAmazonDevice()) {
                                            StoreLauncher.openStore(context, "amzn://apps/android?p=" + AdobeReaderPackageName, "http://www.amazon.com/gp/mas/dl/android?p=" + AdobeReaderPackageName);
                                        } else if (StoreLauncher.isSamsungDevice()) {
                                            String str = StoreLauncher.getSamsungStoreUrl(AdobeReaderPackageName);
                                            StoreLauncher.openStore(context, str, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                        } else {
                                            StoreLauncher.openStore(context, "market://details?id=" + AdobeReaderPackageName, "https://play.google.com/store/apps/details?id=" + AdobeReaderPackageName);
                                        }
                                    }
                                }
                        )
                        .setNegativeButton(
                                android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        dialog.cancel();
                                    }
                                }
                        ).create();

                // Display the dialog.
                dialog.show();
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
			}		
		}
		// Runs after whichever branch above finished, even while the dialog is still open with no
		// button pressed, and logs the full URI string.
		String strMessage = pdfUri.toString();
		Analytics.trackEvent("PDF", strMessage);
        Analytics.logView("PDF");
	}

	void openUsingGenericViewer(Context context, Uri pdfUri){
		
		if(context == null && pdfUri == null)
			return;
		
		Intent i = getDataAndTypePDFIntent(pdfUri);
		try{
			// When no activity accepts the typed intent, openUsingAdobe runs and logs analytics. A
			// successful launch here logs nothing.
			context.startActivity(i);
		} catch (ActivityNotFoundException ex){
			// There is no application that can open pdf, so go use Adobe

			openUsingAdobe(context, pdfUri);
		}
	}
	
	public void runIntent(Context context) {
		// Find the pdf file name in the string resources
		String filename = context.getApplicationContext().getResources().getString(R.string.Pdf28758_pdf);
	
		if(!"".equals(filename)) {
	        // For a name such as guide.pdf, this yields the provider authority followed by
	        // /guide.pdf. The name is appended without any encoding.
	        Uri uri = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + filename);
	        
	        // Show it
	        if(this.isMoreThanOnePDFReaderInstalled(context, uri)) {
	        	// Display the pdf
	        	openUsingGenericViewer(context, uri);
			}
			else {
				// Go find Adobe
				openUsingAdobe(context, uri);
			}
		}

	}
}
