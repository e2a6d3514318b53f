/*
 * Tests PhotoDetailActivity_, the photo editor, with the GPU replaced by the Gpu shadow. Every
 * filter run goes into three shared lists: the filter used, the input bitmap and the new result
 * bitmap, whose colour encodes the run number. openEditor caches a 300x200 photo under
 * BITMAP_DETAIL and opens the editor. slideAndFilter touches the slider and waits until that run's
 * result is the GPUImageView's current bitmap. Tests compare entries of inputs and results by
 * identity to see which bitmap each tool, slide and reset filters from. Filtering runs off the
 * main thread, so waitFor alternates real sleeps with idling the main looper.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import app.util.BitmapCache;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw.DrawActivity_;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoDetailActivityTest.Gpu.class)
public class PhotoDetailActivityTest {

    /**
     * Same order as the expected filter classes in the first test: the tool at index i must
     * produce the filter at index i.
     */
    private static final int[] TOOLS = {R.id.mBtnBrightness, R.id.mBtnSepia, R.id.mBtnContrast, R.id.mBtnSaturation, R.id.mBtnGaussian};

    /** Plays the GPU, which cannot render here: records each filter run and answers a new bitmap. */
    @Implements(GPUImage.class)
    public static class Gpu {
        /**
         * Static, so both test classes can read them, and copy-on-write, because runs append from
         * background threads while the test reads them; setUp clears them before each test.
         */
        public static final List<GPUImageFilter> filters = new CopyOnWriteArrayList<>();
        public static final List<Bitmap> inputs = new CopyOnWriteArrayList<>();
        public static final List<Bitmap> results = new CopyOnWriteArrayList<>();
        @RealObject private GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
            // Reads the GPUImage's private filter field at the moment of the run, so the record
            // shows the filter actually applied.
            filters.add(ReflectionHelpers.getField(real, "filter"));
            inputs.add(bitmap);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The nth run gives an opaque bitmap of colour 0xFF000000 + n; for example the seventh
            // gives 0xFF000007, so a pixel tells which run made a bitmap.
            result.eraseColor(0xFF000000 + inputs.size());
            results.add(result);
            return result;
        }
    }

    private PhotoDetailActivity_ editor;
    private View bar;

    @Before
    public void setUp() {
        Gpu.filters.clear();
        Gpu.inputs.clear();
        Gpu.results.clear();
        ConfigurationInfo gles = new ConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0 in the major/minor packing; it is reported through the
        // ActivityManager's device configuration.
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
    }

    @Test
    public void editorFiltersWithEachToolAndHandsPreviewToDecorator() throws Exception {
        // With no photo cached yet, the editor finishes itself.
        PhotoDetailActivity_ empty = Robolectric.buildActivity(PhotoDetailActivity_.class).setup().get();
        waitFor(empty::isFinishing);
        openEditor();
        GPUImageView view = editor.findViewById(R.id.mGPUImageView);
        // The preview keeps the photo's 300:200 shape, a ratio of 1.5.
        assertEquals(1.5f, view.getWidth() / (float) view.getHeight(), 0.02f);

        Class<?>[] filters = {GPUImageBrightnessFilter.class, GPUImageSepiaToneFilter.class, GPUImageContrastFilter.class,
                GPUImageSaturationFilter.class, GPUImageGaussianBlurFilter.class};
        for (int i = 0; i < TOOLS.length; i++) {
            editor.findViewById(TOOLS[i]).performClick();
            for (int j = 0; j < TOOLS.length; j++) {
                // Only the selected tool's button has a background.
                assertEquals(i == j, editor.findViewById(TOOLS[j]).getBackground() != null);
            }
            // Every slider runs from 0 to 50; the blur tool starts and sits at 0, every other tool
            // at 25.
            float start = i == 4 ? 0f : 25f;
            assertEquals("0.0 50.0 " + start + " " + start, slider());
            slideAndFilter(0);
            // Run i used tool i's filter, since each loop pass adds exactly one run.
            assertEquals(filters[i], Gpu.filters.get(i).getClass());
        }
        editor.findViewById(R.id.mBtnSepia).performClick();
        // Sepia was slid to 0 in the loop, and coming back to it shows that value again, not its
        // start value of 25.
        assertEquals("0.0 50.0 25.0 0.0", slider());
        editor.findViewById(R.id.mImgClear).performClick();
        // Reset puts the value back to the start and runs a filter of its own, the sixth run.
        assertEquals("0.0 50.0 25.0 25.0", slider());
        waitFor(() -> Gpu.results.size() == 6);
        slideAndFilter(bar.getWidth());

        editor.findViewById(R.id.mImgCropDone).performClick();
        waitFor(editor::isFinishing);
        // Crop-done caches the shown bitmap under BITMAP_DRAW and opens DrawActivity_; the pixel
        // proves it is the seventh run, the slide after the reset.
        assertEquals(0xFF000007, BitmapCache.loadBitmap("BITMAP_DRAW").getPixel(1, 1));
        assertEquals(DrawActivity_.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolSwitchStacksOnPreviewAndResetFiltersOriginal() throws Exception {
        openEditor();
        slideAndFilter(0);
        slideAndFilter(bar.getWidth());
        // Two slides of the same tool both filter the same input bitmap, so the filters don't
        // stack within one tool.
        assertSame(Gpu.inputs.get(0), Gpu.inputs.get(1));

        editor.findViewById(R.id.mBtnContrast).performClick();
        slideAndFilter(0);
        // After switching tools, the new tool filters the previous tool's last result.
        assertSame(Gpu.results.get(1), Gpu.inputs.get(2));

        editor.findViewById(R.id.mImgClear).performClick();
        waitFor(() -> Gpu.results.size() == 4);
        // Reset filters the original input again, and its result becomes the base for the next
        // slide.
        assertSame(Gpu.inputs.get(0), Gpu.inputs.get(3));
        slideAndFilter(bar.getWidth());
        assertSame(Gpu.results.get(3), Gpu.inputs.get(4));

        // A slide still pending at a tool switch keeps its own filter and input.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5, 0));
        editor.findViewById(R.id.mBtnSaturation).performClick();
        waitFor(() -> Gpu.results.size() == 6);
        // Run 5 is the slide started before the switch; it still uses contrast and the same input
        // as run 4, and the switch itself starts no run.
        assertEquals(GPUImageContrastFilter.class, Gpu.filters.get(5).getClass());
        assertSame(Gpu.results.get(3), Gpu.inputs.get(5));

        // A slide still pending at a reset: the reset's own result is the next input.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), 5, 0));
        editor.findViewById(R.id.mImgClear).performClick();
        waitFor(() -> Gpu.results.size() == 8);
        slideAndFilter(0);
        // Run 6 is the pending saturation slide and run 7 is the reset; the slide after that
        // filters the reset's result, not the pending slide's.
        assertSame(Gpu.results.get(7), Gpu.inputs.get(8));
    }

    private void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF808080);
        BitmapCache.saveBitmap("BITMAP_DETAIL", photo);
        editor = Robolectric.buildActivity(PhotoDetailActivity_.class).setup().get();
        bar = editor.findViewById(R.id.mSeekBar);
        // The slider is set up after the activity is, so the test waits until its range is 0 to
        // 50.
        waitFor(() -> slider().startsWith("0.0 50.0"));
    }

    /** The slider's min, max, start and value. */
    private String slider() {
        // Reads the slider's private fields by name.
        return ReflectionHelpers.getField(bar, "min") + " " + ReflectionHelpers.getField(bar, "max") + " "
                + ReflectionHelpers.getField(bar, "start") + " " + ReflectionHelpers.getField(bar, "value");
    }

    /** Touches the slider at x and waits until the queued filter's result is shown. */
    private void slideAndFilter(float x) throws Exception {
        // The count the results list will reach once this touch has run its filter.
        int runs = Gpu.results.size() + 1;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        GPUImageView view = editor.findViewById(R.id.mGPUImageView);
        // Waiting for the run alone isn't enough: the result is shown later, so the test also
        // waits until the GPUImageView's current bitmap is that very result.
        waitFor(() -> Gpu.results.size() == runs && ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "gpuImage"), "currentBitmap") == Gpu.results.get(runs - 1));
    }

    /** Lets background tasks and the main looper run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms, about 10 seconds. The real sleep lets background threads
        // progress, and the looper step delivers what they post.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
