package app.imagetask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a file path into a bitmap sampled down to about 1024x1024 and rotated by its EXIF
 * orientation. Any exception becomes a null result.
 */
public class ImageDecodeTask extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = ImageDecodeTask.class.getSimpleName();
    private Context context;
    private DecodeListener listener;

    public ImageDecodeTask(Context context, DecodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Determine how much to scale down the image.
     *
     * @param options   Raw dimensions of the image.
     * @param reqWidth  Requested width of the image.
     * @param reqHeight Requested height of the image.
     * @return The sample size to use.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {



        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images within both requested bounds keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of requested height and width to the raw
            // height and width.
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height.
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // 12,000,000 / 9 is about 1.33M, which is under the 2,097,152
            // cap, so 3 stays. An 8000x1000 panorama starts at 1 and steps up to 2, where
            // 8,000,000 / 4 falls below the cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Decode and sample down a bitmap from a file to about 1024x1024 and
     * correct its orientation.
     *
     * @param uri  The uri of the file to decode
     * @return A bitmap sampled down from the original with the same aspect
     * ratio, rotated according to its orientation
     */
    private Bitmap decodeSampledBitmap(Context context, Uri uri)
            throws IOException {

        Bitmap bitmap;

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. This stream
        // is then consumed, so a fresh one is opened for the real decode.
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // Both the sample size and inJustDecodeBounds must be set before the second decodeStream
        // call reads them.
        options.inSampleSize =   calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false; // read the image data
        inputStream = context.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // Check orientation of image
        return correctOrientation(bitmap, uri);
    }
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The source is recycled, so callers must use only the returned bitmap from here on.
        source.recycle();
        return bitmap;
    }
    private Bitmap correctOrientation(Bitmap bitmap, Uri uri) throws IOException {



        // EXIF is read from uri.getPath(), which is the file path for the file URIs built in
        // doInBackground.
        ExifInterface exif = new ExifInterface(uri.getPath());

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three plain rotations are handled. Mirrored and all other orientation values
        // return the bitmap unchanged.
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                break;
        }
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap bitmap = null;

        String path = strings[0];
        try {
            File f = new File(path);
            // A path that does not exist yields null without calling the decoder.
            if (f.exists()) {
                Uri fileUri= Uri.fromFile(f);
                bitmap = decodeSampledBitmap(context, fileUri);
            }
        } catch (IOException e) {
            bitmap = null;
        } catch (Exception e2) {
            bitmap = null;
        }
        return bitmap;
    }


    @Override
    protected void onPostExecute(Bitmap result) {
        if (this.listener != null){
            listener.onDecoded(result);
        }
    }

    public interface DecodeListener{
        void onDecoded(Bitmap bitmap);
    }
}
