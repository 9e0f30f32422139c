// Stand-in for the AdColony SDK (not served by any registry): configuration, the reward
// listener and ad requests. With no ad server, a request fills at once with a local ad.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

public class AdColony {
    private static AdColonyRewardListener rewardListener;

    /** Configures the SDK for an app and its zone. */
    public static void configure(Activity activity, AdColonyAppOptions options, String appId, String zoneId) {
        Log.i("AdColony", "configure " + appId + " zone " + zoneId);
    }

    /** Registers the listener that an ad's reward goes to. */
    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    /** Requests a rewarded ad for a zone. */
    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // Fills at once and never reports no fill, unlike AdColony, which loads ads over the
        // network.
        listener.onRequestFilled(new AdColonyInterstitial(zoneId));
    }

    static void reward(String zoneId) {
        if (rewardListener != null) {
            rewardListener.onReward(new AdColonyReward(zoneId));
        }
    }
}
