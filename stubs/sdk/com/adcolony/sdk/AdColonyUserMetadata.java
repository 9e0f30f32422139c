// Stand-in for the AdColony SDK (not served by any registry): what an ad request says of the user.
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    /**
     * Every setter here drops its value, which AdColony's metadata keeps.
     */
    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }
}
