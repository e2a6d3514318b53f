/*
 * Checks BitmapUtils: scaling that keeps the ratio, cropping to the box of non-transparent pixels,
 * drawing a white stroke under the source image, and saving a JPEG into the private folder.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talletor.coolsymbols.ghepanh.kitudacbiet.widget.FloatRect;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void scalingKeepsAspectRatio() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // 200x100 at width 50 gives height 25; at height 50 it gives width 100.
        assertEquals("50x25", size(BitmapUtils.scaleToWidth(bitmap, 50)));
        assertEquals("100x50", size(BitmapUtils.scaleToHeight(bitmap, 50)));
    }

    @Test
    public void cropToContentKeepsTheWholeContentBox() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 3, Color.RED);
        bitmap.setPixel(5, 7, Color.BLUE);
        // Only pixels (2, 3) and (5, 7) are set, so the box spans x 2 to 5 and y 3 to 7, which is
        // 4x5 with red at its top left and blue at its bottom right.
        Bitmap cropped = BitmapUtils.cropToContent(bitmap);
        assertEquals("4x5", size(cropped));
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(3, 4));
    }

    @Test
    public void drawStrokeDrawsWhiteLineUnderTheSource() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.setPixel(20, 20, Color.BLUE);
        List<FloatRect> stroke = new ArrayList<>();
        // Three stroke points at x 5, 20 and 35 on y 20, with their coordinates in the right and
        // bottom fields.
        for (int x = 5; x <= 35; x += 15) {
            FloatRect point = new FloatRect();
            point.right = x;
            point.bottom = 20;
            stroke.add(point);
        }
        Bitmap mask = BitmapUtils.drawStroke(RuntimeEnvironment.getApplication(), source, stroke);
        assertEquals("40x40", size(mask));
        // (12, 20) lies on the line between the first two points, so it is white.
        assertEquals(Color.WHITE, mask.getPixel(12, 20));
        // The source's blue pixel is drawn over the stroke at (20, 20).
        assertEquals(Color.BLUE, mask.getPixel(20, 20));
        // Far from the line the mask stays transparent.
        assertEquals(Color.TRANSPARENT, mask.getPixel(20, 2));
    }

    @Test
    public void saveAsJpegWritesNewFileInPrivateFolder() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(BitmapUtils.saveAsJpeg(bitmap));
        // saveAsJpeg returns the path of the file it wrote, which must sit in PrivateFolder's
        // folder.
        assertEquals(PrivateFolder.getFolder(), file.getParentFile());
        assertEquals("200x100", size(BitmapFactory.decodeFile(file.getPath())));
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
