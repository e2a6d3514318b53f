/*
 * Opens a tapped app's store page, trying the store app first and the store's web page second.
 * initViews runs after the layout's views are bound. It sets the toolbar, starts the banner, fills
 * the list from a fixed set of four package ids and begins loading the interstitial. Both ad
 * objects are released in onDestroy.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdListener;
import app.util.NetworkUtil;
import app.util.ToolbarUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseRecyclerAdapter;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.OtherApp;

/**
 * Lists other apps as banners with a banner ad. Closing the interstitial ends this screen.
 */
public class MyAppActivity
    extends AppCompatActivity
{

    /**
     * Bound by MyAppActivity_ before initViews runs; both must exist in the layout.
     */
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Created once by loadInterstitialAd and set back to null in onDestroy.
     */
    private InterstitialAdHelper interstitialAd;
    /**
     * Set only when the banner is built while online, so it can stay null.
     */
    private AdView bannerAdView;

    /**
     * Called from MyAppActivity_.onViewChanged, after recyclerView and toolbar are bound.
     */
    void initViews() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_setting_other_app));
        loadBannerAd();
        // Each entry pairs a banner drawable with a store package id; list position is the only
        // link between a row and its package.
        final ArrayList<OtherApp> apps = new ArrayList<>();
        apps.add(OtherApp.builder().bannerId(R.drawable.img_edge).packageId("com.lightingcolor.border.edgeround.screen.free").build());
        apps.add(OtherApp.builder().bannerId(R.drawable.img_fancy).packageId("com.fancytext.generator.stylist.free").build());
        apps.add(OtherApp.builder().bannerId(R.drawable.img_keyboard).packageId("dng.hieutv.banphimkitudacbiet").build());
        apps.add(OtherApp.builder().bannerId(R.drawable.ic_banner_cool).packageId("com.macbookpro.macintosh.coolsymbols").build());
        // The click handler reads the same list the adapter shows, so position 2, for example,
        // opens the third package id.
        recyclerView.setAdapter(new OtherAppAdapter(this, apps, new BaseRecyclerAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position, View itemView) {
                openMarketPage(apps.get(position).getPackageId());
            }

        }
        ));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadInterstitialAd();
    }

    /**
     * The market: scheme needs an installed store app; with none, ActivityNotFoundException
     * switches to the store's web page for a browser.
     */
    private void openMarketPage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("market://details?id=").append(packageName).toString())));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(packageName).toString())));
        }
    }

    /**
     * Loads once per instance. Closing the interstitial finishes the activity; failing to load it
     * leaves the list open.
     */
    private void loadInterstitialAd() {
        // The null check keeps repeat calls from creating a second helper.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdHelper(this);
            interstitialAd.setListener(new InterstitialAdListener() {


                @Override
                public void onAdClosed() {
                    finish();
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdDismissed() {
                }

            }
            );
            interstitialAd.loadAd();
        }
    }

    /**
     * The banner is created only when online and the container exists.
     * Offline, the ad frame is hidden.
     */
    protected void loadBannerAd() {
        // mAdViewContent holds the banner view itself, while mAdView is the frame whose visibility
        // shows the load outcome.
        LinearLayout bannerContainer = findViewById(R.id.mAdViewContent);
        if (NetworkUtil.isConnected(this)) {
            if (bannerContainer != null) {
                this.bannerAdView = new AdView(this, getString(R.string.F_banner), AdSize.BANNER_HEIGHT_50);
                // Clears any earlier banner so the container holds only this one.
                bannerContainer.removeAllViews();
                bannerContainer.addView(this.bannerAdView);
                if (bannerContainer.getVisibility() == View.GONE) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
                this.bannerAdView.setAdListener(new AdListener() {


                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // On load, the ad frame shows and the shimmer placeholder hides.
                        FrameLayout adView = findViewById(R.id.mAdView);
                        if (adView!= null) {
                            adView.setVisibility(View.VISIBLE);
                        }
                        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.mShimmerFrameLayout);
                        if (shimmerFrameLayout!= null) {
                            shimmerFrameLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error only the frame hides; the shimmer's visibility is left
                        // unchanged.
                        FrameLayout adView = findViewById(R.id.mAdView);
                        if (adView != null) {
                            adView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                }
                );
                this.bannerAdView.loadAd();
            }
        } else {
            FrameLayout adView = findViewById(R.id.mAdView);
            if (adView!= null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the helper means a later loadInterstitialAd would build and load a new one.
        if (interstitialAd!= null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()!= android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Home acts as back.
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Passing 0 and 0 removes the transition for every close, including the one triggered by
        // onAdClosed.
        overridePendingTransition(0, 0);
        super.finish();
    }

}
