// Stand-in for the StartApp SDK (not served by any registry): the interstitials only log what
// they would show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd: interstitial");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "onBackPressed: interstitial");
    }
}
