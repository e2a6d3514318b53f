/*
 * Checks that the other-apps list shows four entries after create() alone. With no ad inventory,
 * one main-looper idle lets the banner's failure hide the ad frame. The screen stays open both
 * before and after the failure.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    /** No ad inventory: the banner frame hides and the list stays open. */
    @Test
    public void listsBannersAndStaysOpenWhenAdsFail() {
        MyAppActivity_ screen = Robolectric.buildActivity(MyAppActivity_.class).create().get();
        // The adapter is already filled during create, before any looper work runs.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mAdView).getVisibility());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.mAdView).getVisibility());
        // An ad failure must hide only the banner and must never finish the activity.
        assertFalse(screen.isFinishing());
    }
}
