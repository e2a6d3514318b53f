/*
 * Loads a bitmap on a background thread through BitmapCache.loadBitmap and reports to an optional
 * listener on the UI thread. The listener gets onStart before the load and onLoaded after it, with
 * whatever bitmap the cache returns.
 */
package app.imagetask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.util.BitmapCache;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private BitmapLoadTask.LoadListener listener;

    public BitmapLoadTask(Context context, BitmapLoadTask.LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given at least one string.
        return BitmapCache.loadBitmap(strings[0]);
    }


    @Override
    protected void onPostExecute(Bitmap result) {
        // A null listener means the result is simply dropped.
        if (this.listener != null){
            listener.onLoaded(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null){
            listener.onStart();
        }
    }

    public interface LoadListener{
        void onLoaded(Bitmap bitmap);

        void onStart();
    }
}
