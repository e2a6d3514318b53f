/*
 * Wraps a com.facebook.ads interstitial so that a finished load shows the ad at once, and turns
 * the SDK's callbacks into calls on the app's InterstitialAdListener. The listener is read from a
 * field at each callback, so it should be set before loadAd to hear every event.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Loads one interstitial for the first-ranked placement and shows it as soon as it is loaded.
 * The listener hears onAdShown, then onAdDismissed and onAdClosed, or onAdFailed when the load
 * fails or the ad cannot be shown.
 */
public class InterstitialAdHelper {
    private final InterstitialAd interstitialAd;
    /**
     * Null until setListener and again after destroy; each callback checks it, so events that
     * arrive with no listener are dropped.
     */
    private InterstitialAdListener listener;

    public InterstitialAdHelper(Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.F_tiger_1));
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) {
                    listener.onAdDismissed();
                    // Both are called, dismissed first, so a listener that watches either one
                    // hears the close.
                    listener.onAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load is followed by show at once; show returning false counts as a failure,
                // the same as a load error.
                if (!interstitialAd.show() && listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * Releases the ad; nothing is reported after this.
     */
    public void destroy() {
        // Cleared before the SDK ad is destroyed, so a callback already under way finds no
        // listener.
        listener = null;
        interstitialAd.destroy();
    }
}
