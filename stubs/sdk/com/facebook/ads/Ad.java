// Stand-in for the Facebook Audience Network SDK (not served by any registry): an ad, as the
// listener receives it.
package com.facebook.ads;

public interface Ad {
}
