// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener (the ad service is
// not served here). Only the callbacks the app implements. Since no interstitial ever loads here,
// the displayed and dismissed callbacks are never called; onError is.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
