/*
 * Builds ACTION_VIEW intents from URL strings and starts them, treating ActivityNotFoundException
 * from openUrl as the sign that no installed app takes a link. The three-argument openStore chains
 * a store URI, then a web URL, then a toast; the two-argument form reports the same failure as
 * false. The device checks and the id helpers rewrite a store sublink into the form each maker's
 * store uses.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Opens store and web links in the app that takes them, choosing the store by device.
 */
public class StoreLauncher {

    public static boolean isAmazonDevice() {
        // Compares ignoring case, so a lowercase maker name also matches.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Views the store link, else the web address, else tells that no store is installed. */
    public static void openStore(Context context, String storeUri, String webUrl) {
        try {
            openUrl(context, storeUri);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, webUrl);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Views a store URL; false when no app takes it. */
    public static boolean openStore(Context context, String url) {
        try {
            openUrl(context, url);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isStoreUrl(String url) {
        // The scheme checks need the prefix, while the last check matches anywhere in the string,
        // so an https web link to that store also counts.
        return url.startsWith("market://") || url.startsWith("amzn://") || url.startsWith("samsungapps://") || url.contains("play.google.com/store");
    }

    /** Views a URL; throws ActivityNotFoundException when no app takes it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start into, so NEW_TASK is added;
            // from an activity, the viewer joins the activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** details?id=P gives android?p=P, search?q=T gives android?s=T, anything else "". */
    public static String resolveAmazonAppId(String sublink) {
        if (sublink.startsWith("details?id=")) {
            // Example: "details?id=com.x" gives "android?p=com.x" and "search?q=pdf" gives
            // "android?s=pdf"; everything after the prefix is copied as given.
            return "android?p=" + sublink.substring("details?id=".length());
        }
        if (sublink.startsWith("search?q=")) {
            return "android?s=" + sublink.substring("search?q=".length());
        }
        return "";
    }

    /** The Samsung store link for details?id=P, else null. */
    public static String findSamsungAppId(Context context, String sublink) {
        if (sublink.startsWith("details?id=")) {
            return getSamsungStoreUrl(sublink.substring("details?id=".length()));
        }
        return null;
    }

    public static String getSamsungStoreUrl(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }
}
