// Stand-in for the AdColony SDK (not served by any registry): an ad zone.
package com.adcolony.sdk;

public class AdColonyZone {
}
