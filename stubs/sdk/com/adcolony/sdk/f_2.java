// Stand-in for the AdColony SDK (not served by any registry): the app's options.
package com.adcolony.sdk;

public class f_2 {
    public f_2 b(String userId) {
        return this;
    }

    public f_2 a(boolean gdprRequired) {
        return this;
    }
}
