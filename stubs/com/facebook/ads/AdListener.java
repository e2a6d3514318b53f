// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (the ad service is not served here).
// Only the callbacks the app implements. Here only onError is ever called (no fill, on the main thread).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
