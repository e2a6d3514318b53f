/*
 * Called by InterstitialAdHelper; a shown ad ends with onAdDismissed, then onAdClosed.
 */
package app.ads;

/**
 * What InterstitialAdHelper reports: the ad was shown, then dismissed and closed, or it failed.
 */
public interface InterstitialAdListener {
    void onAdClosed();

    void onAdFailed();

    void onAdShown();

    void onAdDismissed();
}
