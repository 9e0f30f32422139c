// Stand-in for the AdColony SDK (not served by any registry): a rewarded ad. Showing it
// gives the registered reward listener its reward, and an ad once shown has expired.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
    private final String zoneId;
    private boolean expired;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    /** Whether the ad has expired and a new one must be requested. */
    public boolean isExpired() {
        return expired;
    }

    /** Shows the ad; false when it has expired. */
    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        Log.i("AdColony", "show rewarded ad, zone " + zoneId);
        // Rewards as soon as the ad is shown, unlike AdColony, which rewards only after the ad is
        // watched.
        AdColony.reward(zoneId);
        return true;
    }
}
