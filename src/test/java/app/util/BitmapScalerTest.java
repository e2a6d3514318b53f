/*
 * BitmapScaler.scaleToWidth sets the width and derives the height from the aspect ratio, rounding
 * to the nearest pixel.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapScalerTest {

    @Test
    public void scaleToWidthKeepsAspectRatioRounded() {
        Bitmap scaled = BitmapScaler.scaleToWidth(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 200);
        assertEquals("200x150", scaled.getWidth() + "x" + scaled.getHeight());
        // 101 * 200 / 333 is about 60.66, which rounds to 61 rather than dropping to 60.
        scaled = BitmapScaler.scaleToWidth(Bitmap.createBitmap(333, 101, Bitmap.Config.ARGB_8888), 200);
        assertEquals("200x61", scaled.getWidth() + "x" + scaled.getHeight());
    }
}
