/*
 * Tests the home screen's ad, navigation and back behavior. The native ad view starts visible and
 * is hidden once the looper runs with no ad inventory. Each tile and the toolbar home item start
 * their target screens. Back shows a dialog: the positive answer starts the other-apps screen, and
 * both answers finish the screen. backDialogAnswer builds a fresh activity for each answer, so the
 * two cases never share a dialog or state.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite.FavoriteActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery.GalleryActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp.MyAppActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.SettingActivity_;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** No ad inventory here: the native ad view hears onError and hides itself. */
    @Test
    public void nativeAdReportsError() {
        // Only create() runs, so visibility is checked before any queued work; the idle then runs
        // the posted work that ends in the ad's error callback.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).create().get();
        View ad = main.findViewById(R.id.mNativeAdsLoading);
        assertEquals(View.VISIBLE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void tilesAndHomeOpenTheirScreens() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // getNextStartedActivity pops each intent, so each assertion sees only the launch from the
        // click just made.
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.mViewFavorite).performClick();
        assertEquals(FavoriteActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mViewGallery).performClick();
        assertEquals(GalleryActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The toolbar home item opens settings here rather than navigating up.
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(SettingActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToExploreOtherApps() {
        // The positive answer both starts MyAppActivity_ and finishes; the negative one finishes
        // without starting anything.
        MainActivity_ main = backDialogAnswer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyAppActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        main = backDialogAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    private MainActivity_ backDialogAnswer(int button) {
        // Each call builds a new screen, presses back, checks that the dialog is up and the screen
        // still alive, clicks the given button, then idles so work posted by the click runs before
        // the caller checks.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.onBackPressed();
        // The cast expects the latest dialog to be the androidx AlertDialog shown by back; any
        // other dialog type would throw ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
