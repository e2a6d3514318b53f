/*
 * Tests the result screen, which shows the bitmap cached under BITMAP_RESULT and offers save,
 * share and back. The first test saves once as PNG in the app-named folder under public Pictures
 * and checks that a second save adds no file. It then shares a JPEG copy through the FileProvider
 * and checks that back shows the rating dialog once before closing. The second test deletes the
 * cached file and expects share to fail with a toast and the screen to close. Loading, saving and
 * closing finish after the triggering call, so waitFor polls the main looper.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import app.dialog.RateDialog;
import app.util.BitmapCache;
import app.util.PrefsUtil;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Polls at most 100 rounds of a 50 ms sleep plus a main-looper idle, about five seconds, and
     * stops early once done is true; the last call fails the test if it never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void showsSavesSharesAndAsksForRatingOnce() throws Exception {
        // A solid 20x10 green bitmap lets sameAs compare the shown and saved copies pixel by
        // pixel, and the width of 20 is checked again on the shared JPEG.
        Bitmap stored = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.GREEN);
        BitmapCache.saveBitmap("BITMAP_RESULT", stored);
        // With the rate flag false, the first back press is expected to show RateDialog instead of
        // closing.
        PrefsUtil.setBoolean("SHARE_PRE_VALUE_RATE_APP", false);
        final ResultActivity_ result = Robolectric.buildActivity(ResultActivity_.class).setup().get();
        final ImageView photo = result.findViewById(R.id.mImgPhoto);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(stored));

        final String saved = result.getString(R.string.string_result_save_to_gallery);
        result.findViewById(R.id.mBtnSave).performClick();
        // The save toast marks the write as done, so the folder is listed only after it appears.
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                result.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        BitmapFactory.Options png = new BitmapFactory.Options();
        assertTrue(BitmapFactory.decodeFile(files[0].getPath(), png).sameAs(stored));
        assertEquals("image/png", png.outMimeType);
        // Resetting the toasts ensures the next assert sees a toast raised by the second click,
        // not the first.
        ShadowToast.reset();
        result.findViewById(R.id.mBtnSave).performClick();
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        // After the repeat save, the folder still holds exactly one file.
        assertEquals(1, files[0].getParentFile().listFiles().length);

        // Roots are cleared before the provider is created, so it builds them from this test's
        // external storage.
        clearFileProviderRoots();
        String authority = result.getPackageName() + ".provider";
        // The provider is created by hand under packageName plus ".provider", the authority the
        // share URI must carry, so openInputStream below can resolve it.
        Robolectric.buildContentProvider(FileProvider.class).create(result.getPackageManager().resolveContentProvider(authority, 0));
        result.findViewById(R.id.mBtnShare).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(authority, uri.getAuthority());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // The shared stream decodes as JPEG, while the saved file is PNG; the width of 20 ties it
        // to the same image.
        assertEquals(20, BitmapFactory.decodeStream(result.getContentResolver().openInputStream(uri), null, jpeg).getWidth());
        assertEquals("image/jpeg", jpeg.outMimeType);

        result.onBackPressed();
        // The first back press shows the rating dialog and leaves the screen open; after it is
        // dismissed, a second back press finishes, so the dialog appears only once.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        assertFalse(result.isFinishing());
        rate.dismiss();
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    @Test
    public void withoutStoredBitmapShareFailsAndScreenCloses() throws Exception {
        // Deletes the file kept for BITMAP_RESULT under .temp in external storage, so the screen
        // has no bitmap to load or share.
        new File(Environment.getExternalStorageDirectory(), ".temp/BITMAP_RESULT.bitmapcash").delete();
        final ResultActivity_ result = Robolectric.buildActivity(ResultActivity_.class).create().get();
        result.findViewById(R.id.mBtnShare).performClick();
        // The error toast is checked right after the click, so it is raised synchronously; the
        // finish comes later, hence waitFor.
        assertEquals("Error save bitmap", ShadowToast.getTextOfLatestToast());
        waitFor(result::isFinishing);
    }

    /** FileProvider keeps its roots in a static cache; each test has its own external storage. */
    private static void clearFileProviderRoots() throws Exception {
        // sCache is a private static field, so reflection reaches it; the map is cleared in place,
        // which keeps the instance FileProvider reads from.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
