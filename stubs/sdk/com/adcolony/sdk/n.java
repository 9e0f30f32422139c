// Stand-in for the AdColony SDK (not served by any registry): what an ad request says of the user.
package com.adcolony.sdk;

public class n {
    public n a(int age) {
        return this;
    }

    public n a(String education) {
        return this;
    }

    public n b(String gender) {
        return this;
    }
}
