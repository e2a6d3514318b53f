/*
 * Tests the photo picker: a fake media provider returns a MatrixCursor of paths and ids, the grid
 * shows a camera tile followed by the photos, and a tapped photo passes through uCrop's own screen
 * into the detail screen by way of the BITMAP_DETAIL cache. The camera path is driven by answering
 * the capture request with a JPEG written through its content URI, then failing the crop. capture,
 * crop and waitFor are public static and take the screen or intent as arguments, so they work for
 * any activity that makes the same requests.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.BitmapCache;
import app.util.PrivateFolder;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivity_;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The device's photos, oldest first, as MediaStore lists them by _ID. */
    private final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        // Any query to the media authority returns the same cursor whatever its projection or sort
        // order, so the newest-first order checked below must come from the screen.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String order) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // Grants storage and camera permissions up front so the screen goes ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // FileProvider keeps the storage root of an earlier test's sandbox in a static cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Registers an app for ACTION_IMAGE_CAPTURE so the camera intent resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void galleryListsNewestFirstAndCropsTappedPhotoIntoEditor() throws Exception {
        // The older photo is landscape with id 1, the newest portrait with id 2.
        rows.addRow(new Object[]{writePng("old.png", 400, 300).getPath(), 1});
        File newest = writePng("new.png", 300, 400);
        rows.addRow(new Object[]{newest.getPath(), 2});
        GalleryActivity_ gallery = Robolectric.buildActivity(GalleryActivity_.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.mRecyclerView);
        // Position 2 exists only once both photos are bound, since position 0 is the camera tile.
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The screen must close the cursor after reading it.
        assertTrue(rows.isClosed());
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImgCamera));
        // Position 1, the first photo tile, must hold the newest file.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImgPhoto).performClick();

        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(newest.getPath(), crop.intent.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath());
        Intent result = crop(crop.intent);
        Bitmap out = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        // The 300x400 source cropped at the default 1:1 ratio gives 300x300.
        assertEquals("300x300", out.getWidth() + "x" + out.getHeight());

        // Feeding the crop result back makes the screen cache the crop and finish.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, result);
        waitFor(gallery::isFinishing);
        Bitmap detail = BitmapCache.loadBitmap("BITMAP_DETAIL");
        assertEquals("300x300", detail.getWidth() + "x" + detail.getHeight());
        // Compares the centre pixel of the uCrop output with the cached bitmap.
        assertEquals(out.getPixel(150, 150), detail.getPixel(150, 150));
        assertEquals(PhotoDetailActivity_.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraTileCapturesIntoPrivateFolderThenCrops() throws Exception {
        GalleryActivity_ gallery = Robolectric.buildActivity(GalleryActivity_.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.mRecyclerView);
        // With no rows the grid holds only the camera tile at position 0.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult crop = capture(gallery);
        // A uCrop error result must show this toast.
        shadowOf(gallery).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent());
        assertEquals("Error crop this photo", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the screen's camera request with a 400x300 JPEG at the address it gave, and returns the
     * crop request that follows: the capture in the private folder, offered at 1:1, 3:4 and 4:3.
     */
    public static ShadowActivity.IntentForResult capture(Activity screen) throws Exception {
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        // 100 is the camera request code; the output URI must use the app's FileProvider
        // authority, the package name plus .provider.
        assertEquals(100, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(screen.getPackageName() + ".provider", output.getAuthority());
        // Writes the JPEG through the resolver into the file the URI maps to, as a camera app
        // would.
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data, so the screen must use the file it named.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        File input = new File(crop.intent.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath());
        // The captured file must sit in the private folder and keep its 400 px width.
        assertEquals(PrivateFolder.getFolder(), input.getParentFile());
        assertEquals(400, BitmapFactory.decodeFile(input.getPath()).getWidth());
        // Index 0 of the ratio options, 1:1, is selected by default.
        assertEquals(0, crop.intent.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, -1));
        List<AspectRatio> ratios = crop.intent.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        assertEquals("1:1 3:4 4:3", ratios.get(0).getAspectRatioTitle() + " " + ratios.get(1).getAspectRatioTitle()
                + " " + ratios.get(2).getAspectRatioTitle());
        // 3:4 is stored with X 3 and Y 4, so X / Y is 0.75.
        assertEquals(3f / 4f, ratios.get(1).getAspectRatioX() / ratios.get(1).getAspectRatioY(), 0.001f);
        return crop;
    }

    /** Runs uCrop's own screen on the crop intent, crops with its menu item and returns its result. */
    public static Intent crop(Intent cropIntent) throws Exception {
        // Builds uCrop's activity from the same intent and waits until its image view has decoded
        // the input.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        UCropView view = screen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor(() -> view.getCropImageView().getViewBitmap() != null);
        // Selects the crop menu item as a tap would; the save runs in the background, so the wait
        // follows.
        screen.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /**
     * Writes a solid-colour PNG at the external storage root and returns the file for the cursor
     * row.
     */
    private static File writePng(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lets background tasks and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms real sleep plus 50 ms looper time, about 10 s; the final
        // assert fails if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
