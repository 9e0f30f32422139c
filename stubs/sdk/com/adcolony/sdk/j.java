// Stand-in for the AdColony SDK (not served by any registry): a rewarded ad. Showing it
// gives the registered reward listener its reward, and an ad once shown has expired.
package com.adcolony.sdk;

import android.util.Log;

public class j {
    private final String zoneId;
    private boolean expired;

    j(String zoneId) {
        this.zoneId = zoneId;
    }

    /** Whether the ad has expired and a new one must be requested. */
    public boolean j() {
        return expired;
    }

    /** Shows the ad; false when it has expired. */
    public boolean k() {
        if (expired) {
            return false;
        }
        expired = true;
        Log.i("AdColony", "show rewarded ad, zone " + zoneId);
        a_2.reward(zoneId);
        return true;
    }
}
