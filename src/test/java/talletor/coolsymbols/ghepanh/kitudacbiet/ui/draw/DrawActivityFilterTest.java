/*
 * Checks that DrawActivity_ builds twelve filter previews from the photo cached under BITMAP_DRAW,
 * and that choosing a preview filters the original photo and shows the result. It reuses the photo
 * editor test's Gpu shadow and set-up, so filter runs are recorded instead of rendered. An
 * activity started before any photo is cached must finish by itself. Background work is waited on
 * with waitFor, the same polling loop as in the editor test.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.filter.FilterFactory;
import app.util.BitmapCache;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivityTest;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail.PhotoDetailActivityTest.Gpu;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.GpuImageView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gpu.class)
public class DrawActivityFilterTest {

    @Test
    public void decoratorShowsTwelvePreviewsAndFiltersOriginalPhoto() throws Exception {
        // the photo editor test's set-up: the GPU shadow's records emptied, OpenGL ES 2.0 reported
        new PhotoDetailActivityTest().setUp();
        // Registers Picasso's provider under this authority before the activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        DrawActivity_ empty = Robolectric.buildActivity(DrawActivity_.class).setup().get();
        waitFor(empty::isFinishing);

        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        BitmapCache.saveBitmap("BITMAP_DRAW", photo);
        DrawActivity_ draw = Robolectric.buildActivity(DrawActivity_.class).setup().get();
        ViewGroup row = draw.findViewById(R.id.mViewContainerFilter);
        ImageView shown = draw.findViewById(R.id.mImgContent);
        // Previews are added asynchronously; all twelve must exist before they are checked, while
        // the main image already shows the unfiltered photo.
        waitFor(() -> row.getChildCount() == 12);
        assertTrue(photo.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        for (int i = 0; i < 12; i++) {
            // Each preview's tag is its filter type, in the order of filterTypes.
            assertEquals(draw.filterTypes[i], row.getChildAt(i).getTag());
            GpuImageView preview = (GpuImageView) ((ViewGroup) row.getChildAt(i).findViewById(R.id.view_filter_container)).getChildAt(0);
            Bitmap thumbnail = ReflectionHelpers.getField(preview, "bitmap");
            // Thumbnails are half the 400x300 photo in each direction.
            assertEquals("200x150", thumbnail.getWidth() + "x" + thumbnail.getHeight());
        }

        row.getChildAt(7).performClick();
        // Tapping preview 7 starts one GPU run, and its result becomes the shown image.
        waitFor(() -> Gpu.results.size() == 1 && ((BitmapDrawable) shown.getDrawable()).getBitmap() == Gpu.results.get(0));
        assertEquals(FilterFactory.FilterType.SEPIA, draw.filterTypes[7]);
        assertEquals(FilterFactory.create(draw, FilterFactory.FilterType.SEPIA).getClass(), Gpu.filters.get(0).getClass());
        // The first run filters a copy equal to the photo, not an earlier filtered image.
        assertTrue(photo.sameAs(Gpu.inputs.get(0)));
        row.getChildAt(1).performClick();
        waitFor(() -> Gpu.results.size() == 2);
        // A second choice filters the very same input bitmap again, so filters replace each other
        // rather than stack.
        assertSame(Gpu.inputs.get(0), Gpu.inputs.get(1));
    }

    /** Lets background tasks and the main looper run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms, about 10 seconds. The real sleep lets background work
        // progress, and the looper step delivers its results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
