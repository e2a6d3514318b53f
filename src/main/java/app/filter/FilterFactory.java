/*
 * Turns a FilterType picked in the editor into a new GPUImage filter, and wraps such a filter so a
 * slider value can drive its main parameter. create builds a fresh instance on every call, so each
 * caller owns its filter; IntensityFilter then changes that same instance in place through the
 * setter chosen by the filter's runtime class, not by FilterType. Only brightness, sepia,
 * contrast, saturation and Gaussian blur respond to the slider.
 */
package app.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Builds the GPUImage filter for each FilterType, and maps the editor's 0..50 slider onto a
 * filter's own parameter.
 */
public class FilterFactory {

    /**
     * Each constant has its own case in create; one added without a case falls to the default and
     * gets the pass-through filter.
     */
    public enum FilterType {
        NOFILTER,
        BRIGHTNESS,
        SEPIA,
        CONTRAST,
        SATURATION,
        GAUSSIAN_BLUR,
        EXPOSURE,
        GRAYSCALE,
        OPACITY,
        GAMMA,
        MONOCHROME,
        VIGNETTE,
        KUWAHARA,
        SMOOTH_TOON,
        HIGHLIGHT_SHADOW,
        COLOR_BALANCE,
        HAZE
    }

    /**
     * A new filter with the library's default parameters, except the four whose defaults leave a
     * photo unchanged (opacity, highlight/shadow, colour balance) or darken it about its top-left
     * corner (vignette). NOFILTER gives the pass-through filter.
     */
    public static GPUImageFilter create(Context context, FilterType type) {
        // Switching on a null type throws NullPointerException, so callers must pass a constant.
        switch (type) {
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case OPACITY:
                return new GPUImageOpacityFilter(0.6f);
            case GAMMA:
                return new GPUImageGammaFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case VIGNETTE:
                // Centred at the middle in 0..1 image coordinates, black, fading in from 0.3 to
                // 0.75 away from the centre.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.6f, 0.6f);
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter colorBalance = new GPUImageColorBalanceFilter();
                // Midtone shift per red, green and blue: red up by 0.3, green unchanged, blue down
                // by 0.3.
                colorBalance.setMidtones(new float[]{0.3f, 0f, -0.3f});
                return colorBalance;
            case HAZE:
                return new GPUImageHazeFilter();
            case NOFILTER:
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Sets a filter's parameter from a slider value of 0..50. The middle, 25, leaves brightness
     * (0), contrast (1) and saturation (1) unchanged; sepia runs from none (0) to full (1) and
     * blur from none (0) to the library's default size (1).
     */
    public static class IntensityFilter {
        /**
         * A float, so value / SLIDER_MAX divides in floating point: 10 gives 0.2, not 0.
         */
        private static final float SLIDER_MAX = 50f;
        /**
         * The instance the caller renders with; adjust only calls its setters and returns nothing.
         */
        private final GPUImageFilter filter;

        public IntensityFilter(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Filters without a mapped parameter are left as they are.
         */
        public void adjust(int value) {
            // Not clamped: a value of 60 gives 1.2, which range carries past its end, so
            // brightness becomes 1.4.
            float fraction = value / SLIDER_MAX;
            // A null filter fails every instanceof test, and a filter of any other class matches
            // none of these, so either is left alone.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(fraction, -1f, 1f));
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(fraction, 0f, 1f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(fraction, 0f, 2f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(fraction, 0f, 2f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(fraction, 0f, 1f));
            }
        }

        /**
         * Linear interpolation from start at 0 to end at 1. Brightness at 10: -1 + 2 × 0.2 = -0.6;
         * contrast at 40: 0 + 2 × 0.8 = 1.6.
         */
        private float range(float fraction, float start, float end) {
            return start + (end - start) * fraction;
        }
    }
}
