// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (the ad service is not
// served here). Only the members the app calls. No ad inventory: loadAd() answers the listener's
// onError with AdError.NO_FILL, posted on the main thread; isAdLoaded() stays false; show() returns false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad for one placement.
 */
public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;

    /**
     * Context and placement are ignored here; the real ad requests that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers no fill on the main thread. Nothing is reported once destroy has run.
     */
    @Override
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Never true here: no ad is ever filled.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, since no ad is loaded.
     */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        // Only the listener is dropped; the real destroy also frees the ad.
        adListener = null;
    }
}
