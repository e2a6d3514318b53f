package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** No ad inventory here: the native ad view hears onError and hides itself. */
    @Test
    public void nativeAdReportsError() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).create().get();
        View ad = main.findViewById(R.id.mNativeAdsLoading);
        assertEquals(View.VISIBLE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
