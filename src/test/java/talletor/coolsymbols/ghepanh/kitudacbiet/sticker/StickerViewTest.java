/*
 * Exercises StickerView as it is used for drawing: rendering text and bitmap stickers, the corner
 * icons, tap selection, one-finger drag with and without the centre constraint, and two-finger
 * zoom and rotate. Each test builds a fresh 300x300 view with newView, adds stickers and then
 * drives it with synthetic MotionEvents through touch, tap and twoFingers. Results are read back
 * by rendering the view into a bitmap with draw, or from the sticker's mapped corners and centre.
 * The two-coloured stickers make flips visible as swapped pixel colours.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 300x300 view set up as DrawActivity sets it up. */
    private StickerView newView() {
        StickerView view = new StickerView(context, null);
        // The icon tests depend on where these icons end up: delete at the sticker's top-left
        // corner, flip at the top-right and resize at the bottom-right.
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_delete), 0);
        delete.setIconEvent(new DeleteIconEvent());
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_flip), 1);
        flip.setIconEvent(new FlipIconEvent());
        StickerIcon resize = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_resize), 3);
        resize.setIconEvent(new ResizeIconEvent());
        view.setIcons(Arrays.asList(delete, resize, flip));
        view.setLocked(false);
        view.setConstrained(true);
        // Measuring and laying out gives the view its 300x300 size, which the centring, clamping
        // and pixel checks below all assume.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    /** A w x h sticker, left half red, right half blue. */
    private DrawableSticker sticker(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // drawColor only fills the clip, so red covers just the left half and the blue fill stays
        // on the right.
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        return new DrawableSticker(new BitmapDrawable(context.getResources(), bitmap));
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 and the meta state is 0; only the action and position matter to the
        // view.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void textAndDrawableStickersDrawTheirPixels() {
        StickerView view = newView();
        TextSticker text = new TextSticker(context);
        text.setText("WWW");
        text.setTextColor(Color.GREEN);
        text.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        text.resizeText();
        view.addSticker(text, 3);
        view.addSticker(sticker(40, 40), 3);

        Bitmap drawn = draw(view);
        int green = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                if (drawn.getPixel(x, y) == Color.GREEN) green++;
            }
        }
        // Only asks for some green text pixels, so the test doesn't depend on the exact font or
        // text layout.
        assertTrue(green > 100);
        // The 40x40 sticker lands centred in the view, spanning 130 to 170, and sits above the
        // text: x=140 is in its red left half and x=160 is in its blue right half.
        assertEquals(Color.RED, drawn.getPixel(140, 150));
        assertEquals(Color.BLUE, drawn.getPixel(160, 150));
    }

    @Test
    public void iconsFlipResizeAndDeleteTheSelectedSticker() {
        StickerView view = newView();
        Sticker sticker = sticker(60, 60);
        view.addSticker(sticker, 3);

        // The 60x60 sticker spans 120 to 180, so 180,120 is its top-right corner, where the flip
        // icon is; after the flip the blue half is on the left.
        tap(view, 180, 120);
        Bitmap drawn = draw(view);
        assertEquals(Color.BLUE, drawn.getPixel(130, 150));
        assertEquals(Color.RED, drawn.getPixel(170, 150));

        // Dragging the resize icon from the bottom-right corner at 180,180 to 210,210 about the
        // fixed centre 150,150 doubles the half-size from 30 to 60, so the sticker spans 90 to
        // 210.
        touch(view, MotionEvent.ACTION_DOWN, 180, 180);
        touch(view, MotionEvent.ACTION_MOVE, 210, 210);
        touch(view, MotionEvent.ACTION_UP, 210, 210);
        float[] corners = sticker.getMappedPoints();
        assertEquals(90, corners[0], 0.5);
        assertEquals(90, corners[1], 0.5);
        // x=100 is inside the enlarged sticker, and it is still flipped, so that pixel is blue.
        assertEquals(Color.BLUE, draw(view).getPixel(100, 150));

        // 90,90 is the new top-left corner, where the delete icon is; afterwards nothing is
        // selected and the centre pixel is fully transparent.
        tap(view, 90, 90);
        assertNull(view.getCurrentSticker());
        assertEquals(0, draw(view).getPixel(150, 150));
    }

    private static MotionEvent.PointerCoords at(float x, float y) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        return coords;
    }

    private static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id; a new PointerProperties has id 0, the same as the
        // first pointer.
        ids[1].id = 1;
        // The pointer count is 2 and the coordinates are given in the same order as the ids, so
        // pointer index 1 has id 1.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, ids,
                new MotionEvent.PointerCoords[]{at(x0, y0), at(x1, y1)}, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float[] centre(Sticker sticker) {
        return new float[]{sticker.getMappedCenter().x, sticker.getMappedCenter().y};
    }

    @Test
    public void touchSelectsTopmostStickerAndEmptyAreaClearsSelection() {
        StickerView view = newView();
        final List<String> events = new ArrayList<>();
        // A dynamic proxy records the name of every listener callback, so the test doesn't have to
        // implement each method of the interface.
        view.setStickerViewListener((StickerView.StickerViewListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.StickerViewListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        events.add(method.getName());
                        return null;
                    }
                }));
        Sticker big = sticker(100, 100);
        Sticker small = sticker(40, 40);
        view.addSticker(big, 3);
        view.addSticker(small, 3);

        // The big sticker spans 100 to 200 and the small one spans 130 to 170: 110,110 hits only
        // the big one.
        tap(view, 110, 110);
        assertSame(big, view.getCurrentSticker());
        assertTrue(events.contains("onStickerClicked"));
        // 150,150 hits both stickers, and the small one was added last, so it counts as topmost.
        tap(view, 150, 150);
        assertSame(small, view.getCurrentSticker());
        // 10,10 hits no sticker, which clears the selection and fires onEmptyAreaTouched last.
        tap(view, 10, 10);
        assertNull(view.getCurrentSticker());
        assertEquals("onEmptyAreaTouched", events.get(events.size() - 1));
    }

    @Test
    public void dragMovesStickerAndKeepsItsCentreInsideWhenConstrained() {
        StickerView view = newView();
        Sticker sticker = sticker(40, 40);
        view.addSticker(sticker, 3);

        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        // The centre moves by the finger's offset: 150,150 plus 50,20 gives 200,170.
        touch(view, MotionEvent.ACTION_MOVE, 200, 170);
        assertArrayEquals(new float[]{200, 170}, centre(sticker), 0.01f);
        touch(view, MotionEvent.ACTION_MOVE, 700, 170);
        touch(view, MotionEvent.ACTION_UP, 700, 170);
        // Left unconstrained, the centre would reach x=700; the constraint clamps it to the view's
        // right edge at 300.
        assertArrayEquals(new float[]{300, 170}, centre(sticker), 0.01f);

        view.setConstrained(false);
        // 290 lies inside the sticker, which spans 280 to 320, and with the constraint off the
        // +100 move puts the centre at 400, outside the view.
        touch(view, MotionEvent.ACTION_DOWN, 290, 170);
        touch(view, MotionEvent.ACTION_MOVE, 390, 170);
        assertArrayEquals(new float[]{400, 170}, centre(sticker), 0.01f);
    }

    @Test
    public void twoFingersZoomAndRotateAboutTheirMidpoint() {
        StickerView view = newView();
        Sticker sticker = sticker(40, 40);
        view.addSticker(sticker, 3);

        touch(view, MotionEvent.ACTION_DOWN, 140, 150);
        // The pointer index is packed into the action, marking pointer 1 as the one that went
        // down; the fingers start 20 apart with their midpoint at 150,150.
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 160, 150);
        // twice as far apart and turned a quarter clockwise
        twoFingers(view, MotionEvent.ACTION_MOVE, 150, 130, 150, 170);
        // The distance grows from 20 to 40 (scale 2) and the finger vector turns from 20,0 to
        // 0,40. The top-left corner at offset -20,-20 scales to -40,-40 and turns to 40,-40, which
        // lands at 190,110.
        float[] corners = sticker.getMappedPoints();
        assertEquals(190, corners[0], 0.01);
        assertEquals(110, corners[1], 0.01);
        // The bottom-right corner at offset 20,20 becomes 40,40 after scaling, then -40,40 after
        // turning, which lands at 110,190.
        assertEquals(110, corners[6], 0.01);
        assertEquals(190, corners[7], 0.01);
    }
}
