/*
 * Tests the sticker maker, which loads a photo from a path, asks the user to draw an outline, and
 * returns the cut-out as PNG bytes under ARG_ARRAY_BITMAP. The first test writes a red 200x200 PNG
 * and traces a square on the drawing view, mapped from photo to view coordinates. It then checks
 * the sticker's size, its red fill, its white stroke and a transparent corner. The second test
 * checks that a null path finishes during setup and an unreadable path finishes after a toast.
 * Loading and cutting finish outside the triggering call, so waitFor polls the looper.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

@RunWith(RobolectricTestRunner.class)
public class MakerActivityTest {

    @Test
    public void drawnOutlineCutsOutStickerWithWhiteStroke() throws Exception {
        // The photo is written into the sandbox cache dir so the path exists; lossless PNG keeps
        // the exact red for the getPixel check.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MakerActivity_ activity = start(photo.getPath());
        String hint = activity.getString(R.string.string_sticker_draw_notify);
        // The hint toast marks that the photo has loaded and the view is ready for touches.
        waitFor(() -> hint.equals(ShadowToast.getTextOfLatestToast()));

        // The outline of the square 50..150 of the photo, traced on the view that fits it; the
        // finger lifts just short of where it started.
        View view = activity.findViewById(R.id.mDrawView);
        // The photo is fitted and centred: scale is the smaller ratio, and dx, dy are the leftover
        // margins; a 400x600 view gives scale 2, dx 0, dy 100, so photo point (50,50) lands at
        // (100,200).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 200f);
        float dx = (view.getWidth() - 200 * scale) / 2;
        float dy = (view.getHeight() - 200 * scale) / 2;
        // Corners of the square in photo pixels; the last point (50,60) stops 10 px short of the
        // start, so the drawn path is left open.
        int[][] outline = {{50, 50}, {150, 50}, {150, 150}, {50, 150}, {50, 60}};
        for (int i = 0; i < outline.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE, making one continuous
            // stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == outline.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            // Each event's down and event time are the same instant with metaState 0;
            // dispatchTouchEvent delivers it to the view synchronously.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    dx + outline[i][0] * scale, dy + outline[i][1] * scale, 0));
        }
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] png = shadowOf(activity).getResultIntent().getByteArrayExtra("ARG_ARRAY_BITMAP");
        Bitmap sticker = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 100 px square with an 8 px stroke outside it, cropped to that content.
        assertEquals(116, sticker.getWidth(), 2);
        assertEquals(116, sticker.getHeight(), 2);
        int mid = sticker.getWidth() / 2;
        // With width 116 the square spans 8..107 and the stroke 108..115, so x = 112 lies in the
        // white band and the centre lies in red.
        assertEquals(Color.RED, sticker.getPixel(mid, mid));
        assertEquals(Color.WHITE, sticker.getPixel(sticker.getWidth() - 4, mid));
        // The pixel at (1,1) sits outside the traced shape, so its alpha must be zero.
        assertEquals(0, Color.alpha(sticker.getPixel(1, 1)));
    }

    @Test
    public void missingOrUnreadablePhotoCloses() throws Exception {
        // A null path finishes during setup itself, with no waiting needed.
        assertTrue(start(null).isFinishing());
        MakerActivity_ activity = start(new File("/nowhere/photo.png").getPath());
        // An unreadable path only finishes later, after the error toast.
        waitFor(activity::isFinishing);
        assertEquals("Not find this photo.", ShadowToast.getTextOfLatestToast());
    }

    private static MakerActivity_ start(String path) {
        // The generated intent builder puts the path under the extra key the activity reads, so
        // tests do not depend on that key's name.
        return Robolectric.buildActivity(MakerActivity_.class, MakerActivity_
                .newIntentBuilder(RuntimeEnvironment.getApplication()).withPathFile(path).get()).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 rounds of 50 ms, about ten seconds, then asserts the condition.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
