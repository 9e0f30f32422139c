// Stand-in for the AdColony SDK (not served by any registry): the options of an ad request.
package com.adcolony.sdk;

public class AdColonyAdOptions {
    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata userMetadata) {
        // Ignores the metadata, which AdColony's options keep for the request.
        return this;
    }
}
