// Stand-in for the AdColony SDK (not served by any registry): configuration, the reward
// listener and ad requests. With no ad server, a request fills at once with a local ad.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    private static m rewardListener;

    /** Configures the SDK for an app and its zone. */
    public static void a(Activity activity, f_2 options, String appId, String zoneId) {
        Log.i("AdColony", "configure " + appId + " zone " + zoneId);
    }

    /** Registers the listener that an ad's reward goes to. */
    public static void a(m listener) {
        rewardListener = listener;
    }

    /** Requests a rewarded ad for a zone. */
    public static void a(String zoneId, k listener, b_2 options) {
        listener.c(new j(zoneId));
    }

    static void reward(String zoneId) {
        if (rewardListener != null) {
            rewardListener.a(new l(zoneId));
        }
    }
}
