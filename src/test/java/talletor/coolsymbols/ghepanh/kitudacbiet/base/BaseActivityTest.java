/*
 * Checks the shared activity set-up in two ways. First, each of the fourteen screens is created
 * with a symbol extra and must end up with a support action bar. Second, MainActivity_'s camera
 * tile asks for CAMERA and WRITE_EXTERNAL_STORAGE with request code 100. A refusal shows the
 * runtime-permission message, and a grant runs the camera action. The device set-up at the start
 * of the first test is needed before any screen is created there.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols.SpecialActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw.DrawActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite.FavoriteActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery.GalleryActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.khac.OtherAppActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.main.MainActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.myapp.MyAppActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.SettingActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker.MakerActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker.StampActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish.NameStyleActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.text.TextActivity_;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The permissions in the order the camera tile requests them; the callbacks below pass the
     * same array.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Each screen's toolbar is bound and handed to the action bar by its afterViews set-up. */
    @Test
    public void everyScreenReachesItsSetUpWithViewsBound() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the activity manager an OpenGL ES version, which Robolectric otherwise leaves
        // unset.
        ConfigurationInfo gles = new ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
        // Picasso's provider is set up under the package-prefixed authority before any screen is
        // created.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        // Every screen gets the same symbol under the key mSpecialSymbol; the test does not check
        // which screens read it.
        SpecialSymbol symbol = new SpecialSymbol();
        symbol.setValue("★");
        Class<?>[] screens = {MainActivity_.class, SpecialActivity_.class, PhotoDetailActivity_.class,
                DrawActivity_.class, FavoriteActivity_.class, GalleryActivity_.class, OtherAppActivity_.class,
                MyAppActivity_.class, ResultActivity_.class, SettingActivity_.class, MakerActivity_.class,
                StampActivity_.class, NameStyleActivity_.class, TextActivity_.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent(context, screen).putExtra("mSpecialSymbol", symbol);
            // Only create is run, so the action bar has to be in place by the end of onCreate.
            AppCompatActivity activity = (AppCompatActivity) Robolectric
                    .buildActivity(screen.asSubclass(Activity.class), intent).create().get();
            // The screen's simple name is the failure message, so a screen without an action bar
            // is named.
            assertNotNull(screen.getSimpleName(), activity.getSupportActionBar());
        }
    }

    /** MainActivity_'s camera tile (request 100): granted at once, granted later, refused. */
    @Test
    public void permissionCallbackRunsOnGrantAndRefusalShowsMessage() {
        // Full setup so the tile's click listener is bound and the activity is resumed.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        // With nothing granted yet, the click asks for permission instead of acting.
        main.findViewById(R.id.mViewCamera).performClick();
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(CAMERA, shadow.getLastRequestedPermission().requestedPermissions);
        // Any denied entry counts as a refusal, even though the second permission was granted.
        main.onRequestPermissionsResult(100, CAMERA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(main.getString(R.string.string_runtime_permissions_txt), ShadowToast.getTextOfLatestToast());

        shadow.grantPermissions(CAMERA);
        // With both granted, the callback runs the camera action, which here ends in the No
        // camera. toast.
        main.onRequestPermissionsResult(100, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("No camera.", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts means the next check can only pass on a toast from the second click.
        ShadowToast.reset();
        // With permissions already granted, the click runs the action straight away without
        // another request.
        main.findViewById(R.id.mViewCamera).performClick();
        assertEquals("No camera.", ShadowToast.getTextOfLatestToast());
    }
}
