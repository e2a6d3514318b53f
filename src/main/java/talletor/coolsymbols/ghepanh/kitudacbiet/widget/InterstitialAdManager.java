/*
 * Manages one shared chain of four interstitial ads that stand in for each other, and shows one no
 * more often than a time interval allows. init builds the ads from string resources, attaches a
 * listener to each and starts loading the first. A load error on one ad starts the next, and only
 * a failure of the fourth reports false to the load listener. show plays the first loaded ad in
 * chain order. Dismissing any of them calls the caller's close listener and restarts loading from
 * the first. All four listeners share lastShownTime and closeListener.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public class InterstitialAdManager {
    /**
     * Created lazily by the first getInstance call and then reused.
     */
    private static InterstitialAdManager instance;
    /**
     * Set by show just before an ad plays and called by whichever ad is dismissed next; it keeps
     * the last listener until show replaces it.
     */
    AdCloseListener closeListener;
    private com.facebook.ads.InterstitialAd firstAd;
    private com.facebook.ads.InterstitialAd secondAd;
    private com.facebook.ads.InterstitialAd thirdAd;
    private com.facebook.ads.InterstitialAd fourthAd;
    /**
     * elapsedRealtime in milliseconds at the last display. Because it starts at 0, the first show
     * only needs device uptime beyond the interval.
     */
    private long lastShownTime = 0;
    /**
     * Told true when any ad loads, and false only when the fourth ad fails.
     */
    private AdLoadListener adLoadListener;
    private Context context;
    /**
     * When true, loadFirstAd does nothing, which also stops the reload after each dismissal; init
     * sets it back to false.
     */
    private boolean finished = false;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Reads the remote value as seconds and returns milliseconds, so 30 gives 30000. With no
     * Firebase app or a value of 0 it falls back to 50000 ms. It uses the context stored by init.
     */
    private long getInterstitialInterval() {
        if (!FirebaseApp.getApps(context).isEmpty()
                && FirebaseRemoteConfig.getInstance().getLong("interstitial_interval") != 0L) {
            return FirebaseRemoteConfig.getInstance().getLong("interstitial_interval") * 1000L;
        }
        return 50_000;
    }

    /**
     * Loads the ad only if it is not already loaded; unlike loadFirstAd, it does not check
     * finished.
     */
    private void loadSecondAd() {
        if (secondAd != null && !secondAd.isAdLoaded()) {
            secondAd.loadAd();
        }
    }

    private void loadThirdAd() {
        if (thirdAd != null && !thirdAd.isAdLoaded()) {
            thirdAd.loadAd();
        }
    }

    private void loadFourthAd() {
        if (fourthAd != null && !fourthAd.isAdLoaded()) {
            fourthAd.loadAd();
        }
    }

    /**
     * Must run before show. It destroys and recreates all four ads and clears finished, so loading
     * can resume.
     */
    public void init(Context appContext) {
        // Destroys the ads from any earlier init before the fields are replaced.
        destroyAds();
        AdSettings.setIntegrationErrorMode(
                AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.setVideoAutoplay(true);
        AdSettings.setTestMode(BuildConfig.DEBUG);
        AdSettings.setDebugBuild(BuildConfig.DEBUG);
        AdSettings.setVisibleAnimation(false);
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

        this.context = appContext;
        // The four placement IDs come from string resources, in fallback order.
        String firstID = context.getString(R.string.F_tiger_1);
        String secondID = context.getString(R.string.F_tiger_2);
        String thirdID = context.getString(R.string.F_tiger_3);
        String fourthID = context.getString(R.string.F_tiger_4);

        finished = false;
        firstAd = new com.facebook.ads.InterstitialAd(appContext, firstID);
        secondAd = new com.facebook.ads.InterstitialAd(appContext, secondID);
        thirdAd = new com.facebook.ads.InterstitialAd(appContext, thirdID);
        fourthAd = new com.facebook.ads.InterstitialAd(appContext, fourthID);

        firstAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                lastShownTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) {
                    closeListener.onDismissed();
                }
                // Reloading restarts at the first ad, not the one just shown, so the first ad is
                // preferred next time.
                loadFirstAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                // A load error moves the chain on to the next ad instead of retrying the same one.
                loadSecondAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (adLoadListener != null) {
                    adLoadListener.onResult(true);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        secondAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                lastShownTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) {
                    closeListener.onDismissed();
                }

                loadFirstAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadThirdAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (adLoadListener != null) {
                    adLoadListener.onResult(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Only the first ad is loaded here; the second to fourth start loading only through the
        // onError chain.
        loadFirstAd();

        thirdAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                lastShownTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) {
                    closeListener.onDismissed();
                }

                loadFirstAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadFourthAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (adLoadListener != null) {
                    adLoadListener.onResult(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        fourthAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                lastShownTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) {
                    closeListener.onDismissed();
                }

                loadFirstAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                // This is the last fallback and the only place that reports a failed load.
                if (adLoadListener != null) {
                    adLoadListener.onResult(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (adLoadListener != null) {
                    adLoadListener.onResult(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * Checks readiness, then the interval, then plays the first loaded ad in chain order. In every
     * other case dismissListener is called at once, so it must not be null. For example, with a
     * 50000 ms interval, a last show at 100000 and now at 140000, the 40000 elapsed is not over
     * 50000, so nothing plays.
     */
    public void show(AdCloseListener dismissListener) {
        if (isAdReady()) {
            long currentTime = SystemClock.elapsedRealtime();

            if (currentTime - lastShownTime > getInterstitialInterval()) {
                // Stored only when an ad is about to play, so the later onInterstitialDismissed
                // reaches this caller.
                closeListener = dismissListener;

                if (firstAd != null && firstAd.isAdLoaded()) {
                    firstAd.show();
                } else if (secondAd != null && secondAd.isAdLoaded()) {
                    secondAd.show();
                } else if (thirdAd != null && thirdAd.isAdLoaded()) {
                    thirdAd.show();
                } else if (fourthAd != null && fourthAd.isAdLoaded()) {
                    fourthAd.show();
                } else {
                    dismissListener.onDismissed();
                }
            } else {
                dismissListener.onDismissed();
            }
        } else {
            dismissListener.onDismissed();

            // With nothing loaded, a fresh load of the first ad is started for the next call.
            loadFirstAd();
        }
    }

    /**
     * Setting true blocks loads of the first ad only; loads already started and the second to
     * fourth ads are not affected.
     */
    public void setFinished(boolean isFinish) {
        finished = isFinish;
    }

    /**
     * True when any of the four ads reports itself loaded; a null ad counts as not loaded.
     */
    public boolean isAdReady() {
        if ((firstAd != null && firstAd.isAdLoaded()) || (secondAd != null && secondAd.isAdLoaded()) || (thirdAd != null && thirdAd.isAdLoaded()) || (fourthAd != null && fourthAd.isAdLoaded())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every ad is destroyed, loaded, still loading or failed.
     */
    public void destroyAds() {
        // The fields keep their references after destroy; only init replaces them.
        if (firstAd != null) {
            firstAd.destroy();
        }
        if (secondAd != null) {
            secondAd.destroy();
        }
        if (thirdAd != null) {
            thirdAd.destroy();
        }
        if (fourthAd != null) {
            fourthAd.destroy();
        }
    }

    /**
     * Applies the same two tests as show, without playing or loading anything.
     */
    public boolean canShowAd() {
        long currentTime = SystemClock.elapsedRealtime();
        return isAdReady() && currentTime - lastShownTime > getInterstitialInterval();
    }

    /**
     * Public entry to the load chain; a first ad that is already loaded is not reloaded.
     */
    public void loadFirstAd() {
        if (finished) {
            return;
        }
        if (firstAd != null && !firstAd.isAdLoaded()) {
            firstAd.loadAd();
        }
    }

    public interface AdLoadListener {
        void onResult(boolean loaded);
    }

    public interface AdCloseListener {
        void onDismissed();
    }
}
