/*
 * Tests the saved-pictures screen. One test writes two PNGs into the app's folder under public
 * Pictures and expects both listed, the no-data text hidden, and a tap to open the result screen
 * with that picture cached under BITMAP_RESULT. The other starts with no pictures saved and
 * expects the no-data text shown.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.BitmapCache;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() {
        // Registers the image loader's provider so the screen can load thumbnails and the tapped
        // picture.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
    }

    @Test
    public void showsSavedPicturesAndOpensTappedOneAsResult() throws Exception {
        // Saved pictures live in a folder named after the app's name string inside public
        // Pictures.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // Widths 30 and 31 make the two bitmaps differ in size as well as colour.
            Bitmap bitmap = Bitmap.createBitmap(30 + i, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "saved" + i))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        File[] listed = folder.listFiles();
        // The last file listFiles returns is the one expected at position 0 and in the result.
        Bitmap first = BitmapFactory.decodeFile(listed[listed.length - 1].getPath());

        FavoriteActivity_ favorite = Robolectric.buildActivity(FavoriteActivity_.class).setup().get();
        assertEquals(View.GONE, favorite.findViewById(R.id.mTvNoData).getVisibility());
        RecyclerView list = favorite.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImgPhoto).performClick();
        Intent next = null;
        // Up to 100 rounds, since the tapped picture is decoded before the result screen starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            // Picasso's dispatcher batches its results on the (paused) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(favorite).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ResultActivity_.class.getName(), next.getComponent().getClassName());
        // sameAs compares size, config and every pixel.
        assertTrue(BitmapCache.loadBitmap("BITMAP_RESULT").sameAs(first));
    }

    @Test
    public void noPicturesShowsNoDataText() {
        FavoriteActivity_ favorite = Robolectric.buildActivity(FavoriteActivity_.class).setup().get();
        assertEquals(View.VISIBLE, favorite.findViewById(R.id.mTvNoData).getVisibility());
    }
}
