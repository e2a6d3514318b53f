package talletor.coolsymbols.ghepanh.kitudacbiet.ui.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import talletor.coolsymbols.ghepanh.kitudacbiet.ui.main.MainActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void splashOpensMainScreenWhenOnline() throws Exception {
        LogoActivity_ activity = Robolectric.buildActivity(LogoActivity_.class).setup().get();
        // The splash initialises the shared interstitial manager with itself.
        Field adContext = InterstitialAdManager.class.getDeclaredField("context");
        adContext.setAccessible(true);
        assertSame(activity, adContext.get(InterstitialAdManager.getInstance()));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
    }
}
