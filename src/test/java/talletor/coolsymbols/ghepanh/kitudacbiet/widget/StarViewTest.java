/*
 * Renders StarView into bitmaps and counts painted pixels by their distance from the centre. One
 * test checks that repeated taps at the centre scatter white stamps on two rings, and that a move
 * stamps again only once it is two cells from the last stamp. The other checks that NO mode
 * changes nothing, and that CLEAR wipes pixels along a stroke and leaves those well away from it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StarViewTest {

    /** A 300x300 star view with brush 10 (cells of 30 px) stamping a white square. */
    private static StarView newView() {
        StarView view = new StarView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // The star is solid white, so every stamped pixel is non-zero.
        Bitmap star = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.WHITE);
        view.setListStar(Collections.singletonList(star));
        view.setPenBrushSize(10);
        view.setMode(DrawMode.DRAW);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Pixels are row-major: index i is x = i % 300, y = i / 300.
     */
    private static int[] pixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        return pixels;
    }

    /** Painted pixels whose distance from (150, 150) lies in [from, to). */
    private static int painted(int[] pixels, double from, double to) {
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            double d = Math.hypot(i % 300 - 150, i / 300 - 150);
            // Untouched pixels stay 0 in the fresh bitmap, so any non-zero pixel counts as
            // painted.
            if (pixels[i] != 0 && d >= from && d < to) n++;
        }
        return n;
    }

    @Test
    public void stampsStarsOnTwoRingsAndAgainOnlyAfterTwoCells() {
        StarView view = newView();
        for (int i = 0; i < 5; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 150, 150);
            touch(view, MotionEvent.ACTION_UP, 150, 150);
        }
        int[] stamped = pixels(view);
        // rings at 15 and 30 px; stars up to 30 px wide reach 30 + 21 px at most, 15 + 21 px
        // from the inner ring
        assertTrue(painted(stamped, 37, 1000) > 0);
        // 55 px leaves a 4 px margin over the 51 px reach.
        assertEquals(0, painted(stamped, 55, 1000));

        // a move stamps again once it is two cells (60 px) from the last stamp
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        // (209, 150) is 59 px from the centre stamp, one short of two cells, so nothing new
        // appears.
        touch(view, MotionEvent.ACTION_MOVE, 209, 150);
        assertEquals(0, painted(pixels(view), 55, 1000));
        // (150, 210) is 60 px away, so a stamp lands and pixels past 55 px appear.
        touch(view, MotionEvent.ACTION_MOVE, 150, 210);
        assertTrue(painted(pixels(view), 55, 1000) > 0);
    }

    @Test
    public void eraserClearsAlongThePathAndNoModeChangesNothing() {
        StarView view = newView();
        for (int i = 0; i < 5; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 150, 150);
            touch(view, MotionEvent.ACTION_UP, 150, 150);
        }
        int[] stamped = pixels(view);

        view.setMode(DrawMode.NO);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        // NO mode leaves every pixel as it was.
        assertArrayEquals(stamped, pixels(view));

        view.setMode(DrawMode.CLEAR);
        view.setSizeErase(20);
        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        touch(view, MotionEvent.ACTION_MOVE, 200, 150);
        touch(view, MotionEvent.ACTION_UP, 200, 150);
        int[] erased = pixels(view);
        int cleared = 0;
        for (int i = 0; i < erased.length; i++) {
            int x = i % 300, dy = Math.abs(i / 300 - 150);
            // Pixels within 8 px of the stroke and between its ends must be cleared; the band from
            // 9 to 11 px, at the edge of a size-20 eraser, is left unchecked.
            if (dy <= 8 && x >= 100 && x <= 200) {
                assertEquals(0, erased[i]);
                if (stamped[i] != 0) cleared++;
            } else if (dy >= 12) {
                // Pixels 12 px or more away keep their stamped value.
                assertEquals(stamped[i], erased[i]);
            }
        }
        // This proves the stroke crossed stamped pixels; otherwise the zero checks would pass on
        // an empty band.
        assertTrue(cleared > 0);
    }
}
