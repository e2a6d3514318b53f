/*
 * Runs a photo editor that loads a bitmap through BitmapLoadTask with the key BITMAP_DETAIL, shows
 * it in a GPUImageView, and adjusts brightness, sepia, contrast, saturation or Gaussian blur
 * through one shared seek bar. Three bitmaps are shared state: baseBitmap is the loaded image,
 * sourceBitmap the input to the next filter run, and previewBitmap the last result shown. Moving
 * the bar stores the tool's value and, 500 ms later, filters sourceBitmap on a background task
 * whose result becomes the preview. Switching tools promotes the preview to source, so adjustments
 * stack; clearing returns to baseBitmap, and saving writes the preview and opens the drawing
 * screen.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.filter.FilterFactory;
import app.imagetask.BitmapLoadTask;
import app.util.BitmapCache;
import app.util.ToolbarUtil;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.base.BaseActivity;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw.DrawActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.LineSeekBar;

public class PhotoEditBaseActivity extends BaseActivity {
    /**
     * Set by resetFilter so that the FilterTask it posts replaces sourceBitmap as well as
     * previewBitmap. Posting that task clears it again.
     */
    private boolean applyToOriginal;
    /**
     * The latest filtered result on screen; saving writes it, and the next tool selected builds on
     * it.
     */
    private Bitmap previewBitmap;
    /**
     * The bitmap as loaded; only showBitmap assigns it, and resetFilter goes back to it to drop
     * every adjustment.
     */
    private Bitmap baseBitmap;
    /**
     * Input for the next FilterTask. Tool buttons set it to previewBitmap, resetFilter sets it to
     * baseBitmap, and the result of a reset's task replaces it.
     */
    private Bitmap sourceBitmap;

    /**
     * Package-private so PhotoDetailActivity_ can assign it in onViewChanged, as it does toolbar,
     * seekBar and the five tool buttons.
     */
    GPUImageView gpuImageView;

    Toolbar toolbar;

    /**
     * Stays NOFILTER until setupEditor picks brightness; resetFilter treats NOFILTER as nothing to
     * clear.
     */
    private FilterFactory.FilterType filterType = FilterFactory.FilterType.NOFILTER;

    LineSeekBar seekBar;

    /**
     * Null until setupEditor runs after the bitmap loads, and selectTool dereferences it before
     * anything else.
     */
    private AppCompatTextView selectedButton;

    AppCompatTextView btnBrightness;

    AppCompatTextView btnSepia;

    AppCompatTextView btnContrast;

    AppCompatTextView btnSaturation;

    AppCompatTextView gaussianButton;

    /**
     * Each tool keeps its last value, which is loaded back into the bar when that tool is picked
     * again; all tools start at the middle of the 0 to 50 bar except blur, which starts at 0.
     */
    private float brightness = 25;//50 / 2
    private float sepia = 25;
    private float contrast = 25;
    private float saturation= 25;
    private float gaussianBlur = 0;

    @Override
    protected void initViews() {
        ToolbarUtil.setupToolbar(toolbar, this);
        toolbar.setTitle(getString(R.string.string_edit_photo_title));
    }

    @Override
    protected void initData() {
        // The load runs asynchronously, so the editor is set up only in onLoaded, and a null
        // bitmap closes the screen instead of reaching setupEditor.
        new BitmapLoadTask(this, new BitmapLoadTask.LoadListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                hideLoading();
                if (bitmap == null) {
                    finish();
                    return;
                }

                setupEditor(bitmap);
            }
        }).execute(new String[]{"BITMAP_DETAIL"});
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    /**
     * Returns width over height, for example 800 by 600 gives about 1.33, and also sets the view's
     * minimum size to the bitmap's pixel size.
     */
    private float calculateRatio(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        gpuImageView.setMinimumWidth(width);
        gpuImageView.setMinimumHeight(height);
        return (float) width / (float) height;
    }


    /**
     * Each call posts its own task 500 ms later, and earlier posts are not cancelled. filterType,
     * applyToOriginal and sourceBitmap are read when the task is posted, so a later tool switch or
     * reset does not change it.
     */
    private void applyFilterDelayed(final float value) {
        final FilterFactory.FilterType type = filterType;
        final boolean toOriginal = applyToOriginal;
        final Bitmap source = sourceBitmap;
        applyToOriginal = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The float is truncated, so 24.7 becomes 24. AsyncTask.execute runs tasks one at
                // a time in submission order, so after a burst of moves the display ends on the
                // last posted value.
                new FilterTask(type, PhotoEditBaseActivity.this, (int) value, toOriginal, source).execute();
            }
        }, 500);

    }

    /**
     * Called only from setupEditor; it makes all three bitmaps the same object, so the first tool
     * works on the loaded image.
     */
    private void showBitmap(Bitmap bitmap) {
        gpuImageView.setImage(bitmap);
        sourceBitmap = bitmap;
        baseBitmap = bitmap;
        previewBitmap = bitmap;
    }



    /**
     * Saves the value for the current tool only; under NOFILTER nothing is kept.
     */
    private void storeIntensity(int value) {
        switch (filterType) {
            case BRIGHTNESS:
                brightness = value;
                return;
            case SEPIA:
                sepia =  value;
                return;
            case CONTRAST:
                contrast = value;
                return;
            case SATURATION:
                saturation = value;
                return;
            case GAUSSIAN_BLUR:
                gaussianBlur = value;
                return;
            default:
        }
    }

    private void setupEditor(Bitmap bitmap) {
        gpuImageView.setRatio(calculateRatio(bitmap));
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        showBitmap(bitmap);

        // Every change, not only the end of a drag, stores the value and posts a filter run, so a
        // single drag can queue many runs.
        seekBar.setOnSeekChangeListener(new LineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float eventX) {
                    storeIntensity((int)value);
                    applyFilterDelayed(value);
            }

            @Override
            public void onSeekFinished(float value, float eventX) {

            }
        });

        selectedButton = btnBrightness;
        filterType = FilterFactory.FilterType.BRIGHTNESS;

        seekBar.reset();
        seekBar.setRange(0, 50, 25, 1.0f);
        seekBar.setValue(brightness);
    }


    /**
     * Maps 1 to 5 onto brightness, sepia, contrast, saturation and blur, moves the highlight, sets
     * filterType and loads that tool's stored value into the bar. Any other number keeps the
     * previous tool and highlight. It leaves sourceBitmap alone; the select methods and
     * resetFilter set that themselves.
     */
    private void selectTool(int filterNum) {

        //reset background all button
        selectedButton.setBackground(null);

        //set background to current right button
        switch (filterNum) {
            case 1:
                selectedButton = btnBrightness;
                filterType = FilterFactory.FilterType.BRIGHTNESS;

                seekBar.reset();
                seekBar.setRange(0, 50, 25, 1.0f);
                seekBar.setValue(brightness);
                break;
            case 2:
                selectedButton = btnSepia;
                filterType = FilterFactory.FilterType.SEPIA;

                seekBar.reset();
                seekBar.setRange(0, 50, 25, 1.0f);
                seekBar.setValue(sepia);
                break;
            case 3:
                selectedButton = btnContrast;
                filterType = FilterFactory.FilterType.CONTRAST;

                seekBar.reset();
                seekBar.setRange(0, 50, 25, 1.0f);
                seekBar.setValue(contrast);
                break;
            case 4:
                selectedButton = btnSaturation;
                filterType = FilterFactory.FilterType.SATURATION;

                seekBar.reset();
                seekBar.setRange(0, 50, 25, 1.0f);
                seekBar.setValue(saturation);
                break;
            case 5:
                selectedButton = gaussianButton;
                filterType = FilterFactory.FilterType.GAUSSIAN_BLUR;

                seekBar.reset();
                seekBar.setRange(0, 50, 0, 1.0f);
                seekBar.setValue(gaussianBlur);
                break;
        }
        selectedButton.setBackgroundResource(R.drawable.bg_view_text_selected);
    }



    /**
     * Waits 300 ms with the loading view up, then saves whatever previewBitmap holds at that
     * moment; a filter run still queued is not waited for.
     */
    void saveImage() {
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                new SaveImageTask().execute();
            }
        }, 300);

    }


    /**
     * Promotes the current preview to source before switching, so the new tool works on the
     * adjusted image. This also happens when the same tool is tapped again: after brightness is
     * moved to 40 and tapped again, the next move brightens the already brightened image.
     */
    void selectBrightness() {
        //swap base bitmap
        sourceBitmap = previewBitmap;
        selectTool(1);
    }

    void selectSepia() {
        //swap base bitmap
        sourceBitmap = previewBitmap;
        selectTool(2);
    }

    void selectContrast() {
        //swap base bitmap
        sourceBitmap = previewBitmap;
        selectTool(3);
    }

    void selectSaturation() {
        //swap base bitmap
        sourceBitmap = previewBitmap;
        selectTool(4);
    }

    void selectGaussian(){
        //swap base bitmap
        sourceBitmap = previewBitmap;
        selectTool(5);
    }

    /**
     * Drops the adjustments of every tool, not just the current one, by returning both bitmaps to
     * baseBitmap, then resets only the current tool's stored value, reselects that tool and
     * schedules one run at the reset value. The other tools keep their stored values.
     */
    void resetFilter() {

        //check if there is a selected filter
        if (filterType == FilterFactory.FilterType.NOFILTER) return;

        applyToOriginal = true;
        previewBitmap = baseBitmap;
        sourceBitmap = baseBitmap;

        /*reset preview bitmap to original base bitmap*/
        previewBitmap = sourceBitmap;
        float value = 25f;
        //set to correct seekbar
        switch (filterType) {
            case BRIGHTNESS:
                brightness = 25f;
                selectTool(1);
                value = brightness;
                break;
            case SEPIA:
                sepia = 25f;
                selectTool(2);
                value = sepia;
                break;
            case CONTRAST:
                contrast = 25f;
                selectTool(3);
                value = contrast;
                break;
            case SATURATION:
                saturation = 25f;
                selectTool(4);
                value = saturation;
                break;
            case GAUSSIAN_BLUR:
                gaussianBlur = 0f;
                selectTool(5);
                value = gaussianBlur;
                break;
            default:
                return;
        }

        applyFilterDelayed(value);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an options menu with no items, while the
        // toolbar's home button still reaches onOptionsItemSelected below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes previewBitmap through BitmapCache under BITMAP_DRAW off the UI thread. The drawing
     * screen opens only after the write completes, and this activity then finishes so back does
     * not return to the editor.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return BitmapCache.saveBitmap("BITMAP_DRAW", previewBitmap);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            hideLoading();
            //start draw activity
            DrawActivity_.newBuilder(PhotoEditBaseActivity.this).start();
            PhotoEditBaseActivity.this.finish();
        }
    }

    /**
     * Filters the given source bitmap on a background thread.
     */
    private class FilterTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * These fields shadow the activity's filterType and applyToOriginal, so the task uses the
         * values captured when it was posted.
         */
        private FilterFactory.FilterType filterType;
        private Context context;
        private Bitmap bitmap;
        private int intensity;
        private boolean applyToOriginal;

        private FilterTask(FilterFactory.FilterType type, Context context, int intensity, boolean applyToOriginal, Bitmap source) {
            this.filterType = type;
            this.context = context;
            this.bitmap = source;
            this.intensity = intensity;
            this.applyToOriginal = applyToOriginal;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            GPUImage gpuImage = new GPUImage(context);

            switch (filterType) {
                case BRIGHTNESS:
                    GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
                    gpuImage.setFilter(brightnessFilter);
                    // The intensity goes to FilterFactory's wrapper for the chosen filter, which
                    // decides how the 0 to 50 value maps onto that filter's own scale.
                    new FilterFactory.IntensityFilter(brightnessFilter).adjust(this.intensity);
                    gpuImage.requestRender();
                    break;
                case SEPIA:
                    GPUImageSepiaToneFilter sepiaFilter = new GPUImageSepiaToneFilter();
                    gpuImage.setFilter(sepiaFilter);
                    new FilterFactory.IntensityFilter(sepiaFilter).adjust(this.intensity);
                    gpuImage.requestRender();
                    break;
                case CONTRAST:
                    GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                    gpuImage.setFilter(contrastFilter);
                    new FilterFactory.IntensityFilter(contrastFilter).adjust(this.intensity);
                    gpuImage.requestRender();
                    break;
                case GAUSSIAN_BLUR:
                    GPUImageGaussianBlurFilter gaussianFilter = new GPUImageGaussianBlurFilter();
                    gpuImage.setFilter(gaussianFilter);
                    new FilterFactory.IntensityFilter(gaussianFilter).adjust(this.intensity);
                    gpuImage.requestRender();
                    break;
                case SATURATION:
                    GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
                    gpuImage.setFilter(saturationFilter);
                    new FilterFactory.IntensityFilter(saturationFilter).adjust(this.intensity);
                    gpuImage.requestRender();
                    break;
            }

            // A fresh GPUImage renders off screen, separate from gpuImageView; its filtered output
            // replaces the task's bitmap field and is passed on to onPostExecute.
            bitmap = gpuImage.getBitmapWithFilterApplied(bitmap);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap img) {
            hideLoading();
            // The null test reads the activity's sourceBitmap, which showBitmap sets before any
            // run can be posted.
            if (sourceBitmap != null) {
                // A reset's result becomes the new source too. Otherwise it only updates the
                // preview, and the source stays as it was.
                if (applyToOriginal) {
                    //apply filters to original bitmap
                    sourceBitmap = img;
                }
                //display bitmapSource to previewBitmap in gpu image view
                previewBitmap = img;

                gpuImageView.setImage(img);
            }
        }

    }

}
