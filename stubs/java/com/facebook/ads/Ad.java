// Stand-in for Facebook Audience Network (no ad network is reachable here): an ad object.
package com.facebook.ads;

public interface Ad {
}
