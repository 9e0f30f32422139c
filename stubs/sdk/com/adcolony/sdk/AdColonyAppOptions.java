// Stand-in for the AdColony SDK (not served by any registry): the app's options.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    /**
     * Ignores its argument, as setGDPRRequired does; AdColony's options keep both values.
     */
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean gdprRequired) {
        return this;
    }
}
