/*
 * Checks that DrawView paints a red outline while a finger moves. Only when the finger lifts does
 * it hand the listener its own bitmap and every touch point, mapped from view to bitmap
 * coordinates.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {

    /**
     * Down time is 0 and event time is now; the event is recycled once it has been dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void outlineIsDrawnAndDeliveredInBitmapCoordinates() {
        DrawView view = new DrawView(RuntimeEnvironment.getApplication(), null);
        // A fixed 400x400 size sets the scale and offset used to fit the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // 200x100 fitted to 400x400: scale 2, shown from y 100 to 300
        final Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        view.setBitmap(photo);
        final List<FloatRect> delivered = new ArrayList<>();
        view.setOnDrawDoneListener(new DrawView.DrawDoneListener() {
            @Override
            public void onDrawDone(Bitmap bitmap, List<FloatRect> points) {
                assertSame(photo, bitmap);
                delivered.addAll(points);
            }
        });

        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        // The stroke from (100, 150) to (300, 250) crosses (200, 200), the pixel checked for red.
        touch(view, MotionEvent.ACTION_MOVE, 300, 250);
        Bitmap shown = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(200, 200));
        // Nothing is delivered before the finger lifts.
        assertEquals(0, delivered.size());

        touch(view, MotionEvent.ACTION_UP, 300, 150);
        // View to bitmap is (x / 2, (y - 100) / 2), so (100, 150) gives (50, 25), (300, 250) gives
        // (150, 75) and (300, 150) gives (150, 25).
        float[][] expected = {{50, 25}, {150, 75}, {150, 25}};
        assertEquals(expected.length, delivered.size());
        for (int i = 0; i < expected.length; i++) {
            // Each point's x and y are read from right and bottom.
            assertEquals(expected[i][0], delivered.get(i).right, 0.01);
            assertEquals(expected[i][1], delivered.get(i).bottom, 0.01);
        }
    }
}
