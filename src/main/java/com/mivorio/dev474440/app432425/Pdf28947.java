/*
 * Opens a PDF named by a string resource in an external viewer. runIntent turns the name into a
 * content URI under the app's asset provider, asks the package manager whether any activity can
 * view it, and then starts either a generic viewer or one fixed reader package. If that package is
 * missing, a dialog offers its store listing through StoreLauncher.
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

public class Pdf28947 {
	// 创建一个PDF Intent
	private Intent getBasePDFIntent(Uri path) {
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

		pdfIntent.setType("application/pdf");
		// The DEFAULT category is what MATCH_DEFAULT_ONLY and an implicit startActivity match
		// against.
		pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);

		pdfIntent.setData(path);

		return pdfIntent;
	}

	// 创建一个PDF Intent,使用类型进行查看
	private Intent getDataAndTypePDFIntent(Uri path){
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		// The URI and MIME type are set in one call, so both are on the intent when it is
		// resolved.
		pdfIntent.setDataAndType(path,"application/pdf");
		pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
		return pdfIntent;
	}
	// 检查设备是否安装了至少一个PDF阅读器
	boolean isMoreThanOnePDFReaderInstalled(Context context, Uri path) {
		boolean exists = false;

		if (context != null) {
			Intent pdfIntent = getBasePDFIntent(path);

			PackageManager pManager = context.getPackageManager();
			// Only activities that declare CATEGORY_DEFAULT are counted, and one match is enough
			// to return true.
			List<ResolveInfo> appList = pManager.queryIntentActivities(pdfIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			// appList 设备内所有PDF阅读器列表

			if (appList != null && !appList.isEmpty()) {
				exists = true;
			}
		}

		return exists;
	}
	// 使用阅读器打开PDF
	void openUsingAdobe(final Context context, Uri path) {
		if (context == null && path == null)
			return;

		Intent pdfIntent = getBasePDFIntent(path);
		// Resolution is pinned to one package, so if it is not installed startActivity throws
		// ActivityNotFoundException and the dialog below is shown.
		pdfIntent.setPackage("com.adobe.reader");

		try {
			context.startActivity(pdfIntent);
		} catch (android.content.ActivityNotFoundException ex) {

			try {
				android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(context);

				alertDialog.setTitle("Adobe Reader").setIconAttribute(android.R.attr.alertDialogIcon)
						.setCancelable(true)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

                                        // Each branch passes openStore a store-scheme URI and a
                                        // web URL.
                                        if (StoreLauncher.isAmazonDevice()) {
                                            StoreLauncher.openStore(context,
                                                    "amzn://apps/android?p=com.adobe.reader",
                                                    "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                        } else if (StoreLauncher.isSamsungDevice()) {
                                            String marketURL = StoreLauncher.getSamsungStoreUrl("com.adobe.reader");
                                            StoreLauncher.openStore(context,
                                                    marketURL,"http://www.samsungapps.com/topApps/search.as?q=PDF");
                                        } else {
                                            StoreLauncher.openStore(context, "market://details?id=com.adobe.reader",
                                                    "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                        }
									}
								}
						).setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}
						);
				// show it
				alertDialog.create().show();
			} catch (ActivityNotFoundException e) {
				// This catch covers only building and showing the dialog; the button callbacks run
				// later, outside this try.
				Toast.makeText(context, R.string.market_not_installed,
						Toast.LENGTH_SHORT).show();
			}
		}

		// Logged whether the reader started or the dialog was shown.
		Analytics.trackEvent("PDF", path.toString());
		Analytics.logView("PDF");
	}
	// 使用通用查看器打开PDF,失败时改用Adobe Reader
	void openUsingGenericViewer(final Context context, Uri path){
		if (context == null && path == null)
			return;
		// This intent is built with setDataAndType, not like the queried one, so a positive check
		// does not rule out the fallback below.
		Intent pdfIntent = getDataAndTypePDFIntent(path);
		try {
			context.startActivity(pdfIntent);
		} catch (ActivityNotFoundException e){
			// 如果没安装其他PDF阅读器则安装ADOBE READER
			openUsingAdobe(context, path);
		}
	}
	public void runIntent(Context context) {
		// 从字符串资源读取assets中的文件名
		String pdfPath = context.getApplicationContext().getResources().getString(R.string.Pdf28947_pdf);
		// An empty resource value means no file is set, and nothing happens.
		if(!"".equals(pdfPath))
		{
			// The resource value becomes the last path segment, for example guide.pdf after the
			// provider authority. Only the resource lookup uses the application context; later
			// calls keep the caller's context.
			Uri path = Uri.parse("content://com.mivorio.dev474440.app432425.provider.PDFAssetProvider/" + pdfPath);
			// One matching viewer is enough for the generic path; with none, it goes straight to
			// the fixed reader.
			if (isMoreThanOnePDFReaderInstalled(context, path)){
				openUsingGenericViewer(context, path);
			}else{
				openUsingAdobe(context, path);
			}
		}
	}
}
