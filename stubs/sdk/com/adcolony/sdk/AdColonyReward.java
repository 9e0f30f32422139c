// Stand-in for the AdColony SDK (not served by any registry): the reward for a watched ad.
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "reward for zone " + zoneId;
    }
}
