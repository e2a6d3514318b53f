/*
 * Checks that FilterFactory.create maps every FilterType to its GPUImage filter class, and that
 * some presets start with particular field values. It also checks that IntensityFilter.adjust
 * turns slider values 0, 25 and 50 into the low end, middle and high end of each filter's
 * parameter. Private filter fields are read by name through Robolectric's ReflectionHelpers, so a
 * renamed field in the library breaks these tests.
 */
package app.filter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.filter.FilterFactory.FilterType;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void eachTypeGetsItsFilter() {
        // An EnumMap keyed by FilterType; a type added later without an entry here gets null as
        // its expected class, so the loop below fails for it.
        Map<FilterType, Class<?>> expected = new EnumMap<>(FilterType.class);
        expected.put(FilterType.NOFILTER, GPUImageFilter.class);
        expected.put(FilterType.BRIGHTNESS, GPUImageBrightnessFilter.class);
        expected.put(FilterType.SEPIA, GPUImageSepiaToneFilter.class);
        expected.put(FilterType.CONTRAST, GPUImageContrastFilter.class);
        expected.put(FilterType.SATURATION, GPUImageSaturationFilter.class);
        expected.put(FilterType.GAUSSIAN_BLUR, GPUImageGaussianBlurFilter.class);
        expected.put(FilterType.EXPOSURE, GPUImageExposureFilter.class);
        expected.put(FilterType.GRAYSCALE, GPUImageGrayscaleFilter.class);
        expected.put(FilterType.OPACITY, GPUImageOpacityFilter.class);
        expected.put(FilterType.GAMMA, GPUImageGammaFilter.class);
        expected.put(FilterType.MONOCHROME, GPUImageMonochromeFilter.class);
        expected.put(FilterType.VIGNETTE, GPUImageVignetteFilter.class);
        expected.put(FilterType.KUWAHARA, GPUImageKuwaharaFilter.class);
        expected.put(FilterType.SMOOTH_TOON, GPUImageSmoothToonFilter.class);
        expected.put(FilterType.HIGHLIGHT_SHADOW, GPUImageHighlightShadowFilter.class);
        expected.put(FilterType.COLOR_BALANCE, GPUImageColorBalanceFilter.class);
        expected.put(FilterType.HAZE, GPUImageHazeFilter.class);
        // Looping over values(), not over the map, is what makes every type count, including ones
        // missing from the map.
        for (FilterType type : FilterType.values()) {
            // The type's name is the failure message, so a mismatch shows which type produced the
            // wrong class.
            assertEquals(type.name(), expected.get(type), FilterFactory.create(RuntimeEnvironment.getApplication(), type).getClass());
        }
        // the presets whose library defaults leave a photo as it was, and the vignette, centred
        assertEquals("0.6 0.6 0.6 [0.3, 0.0, -0.3] PointF(0.5, 0.5)", field(FilterType.OPACITY, "opacity")
                + " " + field(FilterType.HIGHLIGHT_SHADOW, "shadows") + " " + field(FilterType.HIGHLIGHT_SHADOW, "highlights")
                + " " + Arrays.toString((float[]) field(FilterType.COLOR_BALANCE, "midtones"))
                + " " + field(FilterType.VIGNETTE, "vignetteCenter"));
    }

    @Test
    public void intensitySpansEachFiltersRangeOverTheSlider() {
        assertRange(new GPUImageBrightnessFilter(), "brightness", "-1.0 0.0 1.0");
        assertRange(new GPUImageSepiaToneFilter(), "intensity", "0.0 0.5 1.0");
        assertRange(new GPUImageContrastFilter(), "contrast", "0.0 1.0 2.0");
        assertRange(new GPUImageSaturationFilter(), "saturation", "0.0 1.0 2.0");
        assertRange(new GPUImageGaussianBlurFilter(), "blurSize", "0.0 0.5 1.0");
    }

    /**
     * Each call builds a new filter for the type and reads one private field by name, so the
     * values compared are the preset's starting values.
     */
    private static Object field(FilterType type, String parameter) {
        return ReflectionHelpers.getField(FilterFactory.create(RuntimeEnvironment.getApplication(), type), parameter);
    }

    /** The filter's parameter after the slider's 0, 25 and 50. */
    private static void assertRange(GPUImageFilter filter, String parameter, String expected) {
        // Collects the three parameter values separated by single spaces; for brightness the
        // slider's 0, 25 and 50 give -1.0, 0.0 and 1.0.
        StringBuilder values = new StringBuilder();
        for (int value : new int[]{0, 25, 50}) {
            // A new IntensityFilter wraps the same filter each time, so the value read depends
            // only on the slider value passed in.
            new FilterFactory.IntensityFilter(filter).adjust(value);
            // The cast unboxes the reflected Float, so each value prints in float form such as
            // 0.5; the separator is added only once a value is already present.
            values.append(values.length() > 0 ? " " : "").append((float) ReflectionHelpers.getField(filter, parameter));
        }
        // Contrast and saturation expect 0.0 1.0 2.0: the middle of the slider gives 1.0, half of
        // their 0 to 2 range.
        assertEquals(expected, values.toString());
    }
}
