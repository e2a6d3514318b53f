/*
 * Drives ImageDecodeTask.doInBackground directly on the test thread with file paths, checking
 * downsampling, stream closing, EXIF orientation and the missing-file case. The write helper makes
 * test images whose left half is red and right half blue, saved as PNG or JPEG, with an optional
 * EXIF orientation tag. After decoding, isRed on a chosen pixel shows which way the image was
 * turned.
 */
package app.imagetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDecodeTaskTest {

    @Test
    public void largeAndPanoramaImagesAreSampledDownSmallOnesKept() throws Exception {
        // Both streams that the decode opens, for the bounds and for the pixels, are closed.
        File large = write(2048, 2048, Bitmap.CompressFormat.PNG, 0);
        // The file's bytes are served through Robolectric's content resolver for its file URI, so
        // every stream the decode opens can be counted.
        byte[] bytes = Files.readAllBytes(large.toPath());
        // Index 0 counts opens and index 1 counts closes; an array is used because the lambda can
        // only change a captured effectively final variable through its elements.
        int[] openClosed = new int[2];
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.fromFile(large), () -> {
            openClosed[0]++;
            return new ByteArrayInputStream(bytes) {
                @Override
                public void close() {
                    openClosed[1]++;
                }
            };
        });
        // 2048x2048 comes back as 1024x1024, each side halved.
        assertEquals("1024x1024", size(decode(large)));
        // Two opens and two closes: one stream for the bounds pass and one for the pixels, both
        // closed.
        assertEquals("2 2", openClosed[0] + " " + openClosed[1]);
        // A 6000x600 panorama is halved to 3000x300, keeping its 10:1 ratio.
        assertEquals("3000x300", size(decode(write(6000, 600, Bitmap.CompressFormat.PNG, 0))));
        // 500x400 keeps its size, so small images are not sampled down.
        assertEquals("500x400", size(decode(write(500, 400, Bitmap.CompressFormat.PNG, 0))));
    }

    @Test
    public void exifOrientationIsTurnedUprightAndMissingFileGivesNull() throws Exception {
        // Red on the left half, blue on the right, then turned by the EXIF orientation.
        Bitmap right = decode(write(300, 100, Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_ROTATE_90));
        // ROTATE_90 swaps the sides, so 300x100 becomes 100x300.
        assertEquals("100x300", size(right));
        // After a quarter turn clockwise the red left half is at the top, so pixel (50, 20) is
        // red.
        assertTrue(isRed(right.getPixel(50, 20)));
        Bitmap upsideDown = decode(write(300, 100, Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_ROTATE_180));
        assertEquals("300x100", size(upsideDown));
        // After a half turn the red half is on the right, so a pixel near the left edge is blue.
        assertFalse(isRed(upsideDown.getPixel(20, 50)));
        Bitmap left = decode(write(300, 100, Bitmap.CompressFormat.JPEG, ExifInterface.ORIENTATION_ROTATE_270));
        // A quarter turn the other way puts red at the bottom, so the top pixel (50, 20) is blue.
        assertFalse(isRed(left.getPixel(50, 20)));

        // A path with no file yields null rather than an exception.
        assertNull(decode(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg")));
    }

    private static Bitmap decode(File file) {
        // The task is built with null as its second argument, and doInBackground is called
        // directly for its return value.
        return new ImageDecodeTask(RuntimeEnvironment.getApplication(), null).doInBackground(file.getPath());
    }

    private static File write(int width, int height, Bitmap.CompressFormat format, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = File.createTempFile("photo", format.name(), RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        // Orientation 0 means no EXIF tag is written; the PNG cases always pass 0.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    private static boolean isRed(int color) {
        // Red is compared with blue instead of exact colours because JPEG compression at quality
        // 90 shifts pixel values slightly.
        return Color.red(color) > Color.blue(color);
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
