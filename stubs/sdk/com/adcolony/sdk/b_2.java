// Stand-in for the AdColony SDK (not served by any registry): the options of an ad request.
package com.adcolony.sdk;

public class b_2 {
    public b_2 a(n userMetadata) {
        return this;
    }
}
