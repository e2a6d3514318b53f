// Stand-in for Facebook Audience Network's com.facebook.ads.AdView, the banner view (the ad service
// is not served here). Only the members the app calls. An empty FrameLayout that shows nothing:
// loadAd() answers the listener's onError with AdError.NO_FILL, posted on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner for one placement. It stays empty here.
 */
public class AdView extends FrameLayout implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    /**
     * Placement and size are ignored here; the real AdView requests that placement at that size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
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
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
