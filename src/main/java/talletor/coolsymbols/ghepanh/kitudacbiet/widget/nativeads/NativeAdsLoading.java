/*
 * Each call to load makes a fresh AdView, swaps it in as this frame's only child, attaches a
 * callback and only then starts the request. The callback sets the frame's visibility and then
 * forwards the outcome to the caller's Listener, so visibility always matches the outcome of the
 * latest request. The listener must be non-null, since both outcomes call it unconditionally.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Ad slot placed in a layout. load puts one ad for the F_banner placement into this view and
 * reports whether it loaded; on an error the slot is hidden.
 */
public class NativeAdsLoading extends FrameLayout {

    public NativeAdsLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(final Listener listener) {
        AdView adView = new AdView(getContext(), getContext().getString(R.string.F_banner), AdSize.BANNER_HEIGHT_50);
        // Dropping earlier children keeps one ad view per slot when load is called again, so
        // repeated loads never stack banners.
        removeAllViews();
        addView(adView);
        // The callback is attached before loadAd is called, so the outcome of this request reaches
        // it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                setVisibility(GONE);
                listener.onError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility is set back to VISIBLE because an earlier failed load may have hidden
                // the slot with GONE.
                setVisibility(VISIBLE);
                listener.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * The outcome of one load.
     */
    public interface Listener {
        void onLoaded();

        void onError();
    }
}
