/*
 * Tests the main screen's camera tile from click to editor. The click requests camera and storage
 * permission with code 100. After the test grants them, the screen makes a request that
 * GalleryActivityTest.capture answers and returns; the test treats that request as the crop. A
 * successful crop result starts the photo detail screen, with a 300x300 bitmap cached under
 * BITMAP_DETAIL, and a crop error shows a toast. The capture, crop and waitFor helpers are shared
 * with GalleryActivityTest.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.BitmapCache;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery.GalleryActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCameraTest {

    @Test
    public void cameraCaptureIsCroppedIntoEditor() throws Exception {
        // FileProvider keeps the storage root of an earlier test's sandbox in a static cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // A resolver entry for ACTION_IMAGE_CAPTURE makes the package manager report a camera app,
        // so the capture intent resolves to an activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.mViewCamera).performClick();
        // The click itself only asks for permissions; the screen must use request code 100, and
        // the test feeds the answer back with the same code.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric does not answer permission requests on its own, so the grants are set here
        // and the callback is called by hand; each 0 is PERMISSION_GRANTED.
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(100, asked, new int[]{0, 0});

        ShadowActivity.IntentForResult crop = GalleryActivityTest.capture(main);

        Intent cropped = GalleryActivityTest.crop(crop.intent);
        // Drops the intents started so far, so the peek below can only see what the crop result
        // triggers.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        // The detail screen starts after background work, so the test polls until a started
        // activity shows up.
        GalleryActivityTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PhotoDetailActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Bitmap detail = BitmapCache.loadBitmap("BITMAP_DETAIL");
        assertEquals("300x300", detail.getWidth() + "x" + detail.getHeight());

        // An error result on the same crop request must only raise the error toast.
        shadowOf(main).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent());
        assertEquals("Error crop this photo", ShadowToast.getTextOfLatestToast());
    }
}
