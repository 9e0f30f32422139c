// Stand-in for the AdColony SDK (not served by any registry): the reward listener.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
