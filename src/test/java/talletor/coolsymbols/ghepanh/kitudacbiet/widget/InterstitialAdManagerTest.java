package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts close callbacks; JUnit makes a new instance for each test, so the count starts at 0.
     */
    private int closed;

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Each failed load hands on to the next ad; only the fourth's failure reports false. */
    @Test
    public void failedLoadsFallThroughToTheFourthAd() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        List<Boolean> results = new ArrayList<>();
        // Set before init, so the loads that init starts report into results.
        field(InterstitialAdManager.class, "adLoadListener").set(manager, (InterstitialAdManager.AdLoadListener) results::add);
        manager.init(context);
        // Idling runs the posted no-fill errors, so every load has failed by the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), results);

        manager.setFinished(true);
        // With finished set, show calls back at once and reports no further load result.
        manager.show(() -> closed++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed);
        assertEquals(1, results.size());
        manager.setFinished(false);
        // When unfinished, a show with nothing loaded leads to one more false report.
        manager.show(() -> closed++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false), results);
    }

    /** A loaded ad is shown (first loaded in rank order), then not again until 50 s have passed. */
    @Test
    public void loadedAdIsShownOncePerInterval() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.init(context);
        LoadedAd ad = new LoadedAd(context);
        Field second = field(InterstitialAdManager.class, "secondAd");
        ad.setAdListener((InterstitialAdListener) field(InterstitialAd.class, "adListener").get(second.get(manager)));
        second.set(manager, ad);
        // 51 s of idling runs the posted failures and lets more than the 50 s interval elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));

        manager.show(() -> closed++);
        assertEquals(1, ad.shown);
        assertEquals(0, closed);
        ad.listener.onInterstitialDismissed(ad);
        assertEquals(1, closed);
        // Within the interval, show skips the ad and calls back at once.
        manager.show(() -> closed++);
        assertEquals(1, ad.shown);
        assertEquals(2, closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        manager.show(() -> closed++);
        assertEquals(2, ad.shown);
    }

    private static class LoadedAd extends InterstitialAd {
        InterstitialAdListener listener;
        int shown;

        LoadedAd(Context context) {
            super(context, "loaded");
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public boolean show() {
            shown++;
            listener.onInterstitialDisplayed(this);
            return true;
        }
    }
}
