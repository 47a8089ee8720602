/*
 * Opens one store page read from the Market42122_sublink string resource, choosing the store with
 * the StoreLauncher device checks and tracking the launch through Analytics. Every branch hands
 * StoreLauncher.openStore a store-scheme link and a web link, then records an event, a label and a
 * commit; afterwards the Market view is logged and tracking ended whatever branch ran.
 */
package com.mivorio.dev474440.app432425;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market42122 {

    /**
     * Opens the configured store link in the Amazon, Samsung or Google Play store, depending on the device.
     */
    public void runIntent(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        String targetContent = resources.getString(R.string.Market42122_sublink);

        if (StoreLauncher.isAmazonDevice()) {
            String amazonId = StoreLauncher.resolveAmazonAppId(targetContent);

            // An empty id skips opening and event tracking and only shows the
            // unable_to_open_market_link toast.
            if (amazonId.length() > 0) {
                String amazonLink = "amzn://apps/" + amazonId;
                StoreLauncher.openStore(context, amazonLink, "http://www.amazon.com/gp/mas/dl/" + amazonId);
                Analytics.trackEvent("Market", amazonLink);
                Analytics.trackEventLabel("Market", "Amazon");
                Analytics.commitEvent();
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (StoreLauncher.isSamsungDevice()) {
            String samsungLink = StoreLauncher.findSamsungAppId(context, targetContent);
            // With a null or empty link this branch ends silently, without opening or a toast.
            if ((samsungLink != null) && !samsungLink.equals("")) {
                StoreLauncher.openStore(context, samsungLink, samsungLink);
                Analytics.trackEvent("Market", samsungLink);
                Analytics.trackEventLabel("Market", "Samsung Apps");
                Analytics.commitEvent();
            }
        } else {
            String marketLink = "market://" + targetContent;
            // The web link adds the apps/ segment only for details? and developer? sublinks; a
            // sublink such as search?q=pdf is appended directly after store/.
            StoreLauncher.openStore(context, marketLink, (targetContent.startsWith("details?") || targetContent.startsWith("developer?")) ? "http://play.google.com/store/apps/" + targetContent : "http://play.google.com/store/" + targetContent);
            Analytics.trackEvent("Market", marketLink);
            Analytics.trackEventLabel("Market", "Google Play");
            Analytics.commitEvent();
        }
        Analytics.logView("Market");
        Analytics.endTracking();
    }
}
