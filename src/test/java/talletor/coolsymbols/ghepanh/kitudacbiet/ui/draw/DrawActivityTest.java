package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.util.BitmapCache;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private DrawActivity_ open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class,
                "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        BitmapCache.saveBitmap("BITMAP_DRAW", photo);
        final DrawActivity_ activity = Robolectric.buildActivity(DrawActivity_.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mainImage.getDrawable() != null;
            }
        });
        return activity;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void saveOpensResultScreenThroughInterstitial() throws Exception {
        final DrawActivity_ activity = open();
        activity.findViewById(R.id.mDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity_.class.getName(), next.getComponent().getClassName());
        Bitmap result = BitmapCache.loadBitmap("BITMAP_RESULT");
        View content = activity.findViewById(R.id.mViewContent);
        assertEquals(content.getWidth(), result.getWidth());
        assertEquals(content.getHeight(), result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }
}
