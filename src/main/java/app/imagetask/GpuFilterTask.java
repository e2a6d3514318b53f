/*
 * Renders a bitmap through a GPUImage filter built by FilterFactory on a background thread and
 * delivers the filtered bitmap to an optional listener on the UI thread. The listener gets onStart
 * before rendering and onResult afterwards. The fields set in the constructor are read only in
 * doInBackground.
 */
package app.imagetask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.filter.FilterFactory;
import jp.co.cyberagent.android.gpuimage.GPUImage;

public class GpuFilterTask extends AsyncTask<Void, Void, Bitmap> {
    private Context                 context;
    private Bitmap                  bitmap;
    private FilterFactory.FilterType       filterType;
    private GpuFilterTask.FilterListener listener;

    public GpuFilterTask(Context context, Bitmap bitmap, FilterFactory.FilterType filterType, FilterListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.filterType = filterType;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        GPUImage gpuImage = null;
        // With no filter type, no GPUImage is created and onResult receives null rather than the
        // unfiltered input.
        if (this.filterType != null) {
            gpuImage = new GPUImage(this.context);
            gpuImage.setImage(this.bitmap);
            gpuImage.setFilter(FilterFactory.create(this.context, this.filterType));
            gpuImage.requestRender();
            // The filtered bitmap is what is returned here, not the input bitmap.
            return gpuImage.getBitmapWithFilterApplied();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (this.listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A null listener skips both callbacks but does not stop the rendering.
        if (this.listener != null) {
            listener.onStart();
        }
    }

    public interface FilterListener {
        void onStart();

        void onResult(Bitmap result);
    }
}
