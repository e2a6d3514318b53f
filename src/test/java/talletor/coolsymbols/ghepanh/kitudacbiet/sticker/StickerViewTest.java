package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import java.util.Arrays;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 300x300 view set up as DrawActivity sets it up. */
    private StickerView newView() {
        StickerView view = new StickerView(context, null);
        StickerIcon delete = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_delete), 0);
        delete.setIconEvent(new DeleteIconEvent());
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_flip), 1);
        flip.setIconEvent(new FlipIconEvent());
        StickerIcon resize = new StickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_resize), 3);
        resize.setIconEvent(new ResizeIconEvent());
        view.setIcons(Arrays.asList(delete, resize, flip));
        view.setLocked(false);
        view.setConstrained(true);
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
        assertTrue(green > 100);
        assertEquals(Color.RED, drawn.getPixel(140, 150));
        assertEquals(Color.BLUE, drawn.getPixel(160, 150));
    }

    @Test
    public void iconsFlipResizeAndDeleteTheSelectedSticker() {
        StickerView view = newView();
        Sticker sticker = sticker(60, 60);
        view.addSticker(sticker, 3);

        tap(view, 180, 120);
        Bitmap drawn = draw(view);
        assertEquals(Color.BLUE, drawn.getPixel(130, 150));
        assertEquals(Color.RED, drawn.getPixel(170, 150));

        touch(view, MotionEvent.ACTION_DOWN, 180, 180);
        touch(view, MotionEvent.ACTION_MOVE, 210, 210);
        touch(view, MotionEvent.ACTION_UP, 210, 210);
        float[] corners = sticker.getMappedPoints();
        assertEquals(90, corners[0], 0.5);
        assertEquals(90, corners[1], 0.5);
        assertEquals(Color.BLUE, draw(view).getPixel(100, 150));

        tap(view, 90, 90);
        assertNull(view.getCurrentSticker());
        assertEquals(0, draw(view).getPixel(150, 150));
    }
}
