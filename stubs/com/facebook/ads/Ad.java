// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (the ad service is not served here).
// Only the members the app calls. There is no ad inventory here: no ad ever loads.
package com.facebook.ads;

/**
 * An ad unit: what the listener callbacks hand back.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
