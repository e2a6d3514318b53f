/*
 * Robolectric tests for the splash screen's two outcomes. With the default network, it sets up the
 * shared interstitial manager with itself, fills the version label and the progress bar, then
 * starts the main screen and finishes. With no active network, it finishes after a fixed delay and
 * shows a custom toast. The online test polls with real sleeps between looper idles until the
 * handoff appears. The offline test advances the paused looper clock instead, so it can bound the
 * exact delay.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.main.MainActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void splashOpensMainScreenWhenOnline() throws Exception {
        // setup() runs create, start and resume, so the splash's loading has already begun before
        // any assertion.
        LogoActivity_ activity = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        // The splash initialises the shared interstitial manager with itself.
        Field adContext = InterstitialAdManager.class.getDeclaredField("context");
        // The manager's context field is private, so reflection reads it; assertSame demands this
        // very activity instance, not merely an equal context.
        adContext.setAccessible(true);
        assertSame(activity, adContext.get(InterstitialAdManager.getInstance()));
        // The label is the localized prefix, a colon and a space, then the version text; changing
        // either resource or the version breaks this check.
        assertEquals(activity.getString(R.string.string_version) + ": 1.1.4",
                ((TextView) activity.findViewById(R.id.mTvVersion)).getText().toString());
        assertEquals(80, ((ProgressBar) activity.findViewById(R.id.mHeaderProgress)).getMax());
        Intent next = null;
        // Polls at most 100 times, about ten seconds: each round sleeps 100 ms, runs pending
        // main-looper work, then pops any started intent; the loop stops at the first one.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // Handing off to the main screen must also finish the splash.
        assertTrue(activity.isFinishing());
        // A bar update still running when loading ends posts itself no more.
        Runnable update = ReflectionHelpers.getField(activity, "progressRunnable");
        update.run();
        // hasCallbacks proves that the run() just made did not re-post the same runnable on
        // progressHandler, so the bar loop ends once loading is over.
        assertFalse(ReflectionHelpers.<Handler>getField(activity, "progressHandler").hasCallbacks(update));
    }

    @Test
    public void splashFinishesWithToastWhenOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity check see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LogoActivity_ activity = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        // idleFor moves the looper clock: at 1400 ms the finish has not run, at 1500 ms it has, so
        // the offline delay falls between those bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom layout, so its text is read from mTvContent inside the toast
        // view rather than through getTextOfLatestToast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.mTvContent);
        assertTrue(text.getText().toString().startsWith("No Internet Connection"));
    }
}
