/*
 * Tests the stamp picker, whose grid holds a create item at position 0 followed by one entry per
 * file in the chara asset folder. Tapping a picture finishes with it as an ImageAsset under
 * ARG_ICON_STAMP. The create item opens a sheet whose camera row launches capture with request 100
 * into a FileProvider URI. The captured file then goes to MakerActivity_ with request 102, and the
 * maker's bytes come back as ARG_ICON_STICKER. setUp registers Picasso's provider, resets the
 * FileProvider roots and idles once, so holders exist before tests read them.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;

@RunWith(RobolectricTestRunner.class)
public class StampActivityTest {

    private StampActivity_ activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // PicassoProvider is registered under the app-prefixed authority so Picasso can obtain a
        // context when the grid binds images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        // FileProvider keeps the storage root of an earlier test's sandbox in a static cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        activity = Robolectric.buildActivity(StampActivity_.class).setup().get();
        // This idle lets the grid lay out, otherwise findViewHolderForAdapterPosition would return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void gridShowsCreateItemThenPicturesAndTapReturnsStamp() throws Exception {
        String[] chara = activity.getAssets().list("chara");
        // One more item than asset files, for the create entry at position 0.
        assertEquals(chara.length + 1, grid.getAdapter().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImgStampCreate));

        // Position 2 is the second picture, chara[1], because position 0 is the create item.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ImageAsset stamp = shadowOf(activity).getResultIntent().getParcelableExtra("ARG_ICON_STAMP");
        assertEquals("file:///android_asset/chara/" + chara[1], stamp.getPathImage());
    }

    @Test
    public void createItemTakesPhotoForMakerAndPassesStickerOn() {
        ShadowActivity.IntentForResult capture = takePhoto();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // No result intent is passed: the camera writes to EXTRA_OUTPUT, so the screen must rely
        // on its own output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult maker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MakerActivity_.class.getName(), maker.intent.getComponent().getClassName());
        assertEquals(102, maker.requestCode);
        // The maker's path ends with the capture URI's last segment, tying the file on disk to the
        // URI given to the camera.
        assertTrue(maker.intent.getStringExtra("mPathFile").endsWith("/" + output.getLastPathSegment()));

        // Arbitrary bytes suffice, because the screen only forwards the array, which
        // assertArrayEquals checks byte for byte.
        byte[] png = {1, 2, 3};
        shadowOf(activity).receiveResult(maker.intent, Activity.RESULT_OK,
                new Intent().putExtra("ARG_ARRAY_BITMAP", png));
        assertTrue(activity.isFinishing());
        assertArrayEquals(png, shadowOf(activity).getResultIntent().getByteArrayExtra("ARG_ICON_STICKER"));
    }

    @Test
    public void cameraOnAndroid6UsesTheDeclaredProvider() {
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to M so the capture path for that level runs; finally restores the real
        // value so later tests see the true SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            takePhoto();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Taps the create item and the sheet's camera, with the device's camera app, and returns its request. */
    private ShadowActivity.IntentForResult takePhoto() {
        // Both permissions are granted up front, so the camera row launches capture directly and
        // the next started activity is the capture request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A resolver entry for ACTION_IMAGE_CAPTURE, so the capture intent resolves to a camera
        // app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sheet is the latest dialog; it must offer both gallery and camera rows.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.mViewGallery));
        sheet.findViewById(R.id.mViewCamera).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(100, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must carry the app's FileProvider authority, packageName plus
        // ".provider".
        assertEquals("talletor.coolsymbols.ghepanh.kitudacbiet.provider", output.getAuthority());
        return capture;
    }
}
