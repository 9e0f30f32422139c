// Stand-in for the AdColony SDK (not served by any registry): the events of an ad request.
package com.adcolony.sdk;

public interface k {
    /** The ad has expired. */
    void a(j ad);

    /** The ad was opened. */
    void b(j ad);

    /** The request was not filled. */
    void a(o zone);

    /** The request was filled. */
    void c(j ad);
}
