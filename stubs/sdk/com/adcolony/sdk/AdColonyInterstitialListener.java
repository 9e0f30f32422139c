// Stand-in for the AdColony SDK (not served by any registry): the events of an ad request.
package com.adcolony.sdk;

public interface AdColonyInterstitialListener {
    /** The ad has expired. */
    void onExpiring(AdColonyInterstitial ad);

    /** The ad was opened. */
    void onOpened(AdColonyInterstitial ad);

    /** The request was not filled. */
    void onRequestNotFilled(AdColonyZone zone);

    /** The request was filled. */
    void onRequestFilled(AdColonyInterstitial ad);
}
