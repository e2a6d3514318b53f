/*
 * Drives the photo decorating screen under Robolectric: each test opens it on a cached green
 * photo, taps footer tools by adapter position, feeds touch strokes to the content view and
 * answers the screens it starts, then renders views into bitmaps and checks pixels. Every helper
 * reads the single activity field that open sets, so open must run first in each test. Waiting
 * loops alternate real sleeps with advancing the paused main looper, because image loads finish on
 * other threads and post back to the main thread. The positions tapped map to symbols (1), stylish
 * text (2), stamps (3), frames (4), star brush (5) and eraser (6), as the screens and panels each
 * tap produces show.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.BitmapCache;
import talletor.coolsymbols.ghepanh.kitudacbiet.R;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.ImageAsset;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.DrawableSticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.Sticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.sticker.TextSticker;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.createsymbols.SpecialActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.result.ResultActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.sticker.StampActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.stylish.NameStyleActivity_;
import talletor.coolsymbols.ghepanh.kitudacbiet.widget.LineSeekBar;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    /**
     * Set by open; calling any other helper first fails with a null pointer.
     */
    private DrawActivity_ activity;

    /** Opens the decorator on a green 200x100 photo stored as PhotoEditBaseActivity stores it. */
    private void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the image loader's provider under the app's authority so the library has a
        // context when the activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "talletor.coolsymbols.ghepanh.kitudacbiet.com.squareup.picasso");
        // Gives the shadowed ActivityManager a configuration with an OpenGL ES version before the
        // activity is built.
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Must be saved before buildActivity, since the screen takes its photo from this cache key
        // while starting.
        BitmapCache.saveBitmap("BITMAP_DRAW", photo);
        activity = Robolectric.buildActivity(DrawActivity_.class).setup().get();
        // setup returns before the photo is decoded; the main image only gets a drawable once the
        // load posts back.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mainImage.getDrawable() != null;
            }
        });
    }

    /**
     * Polls at most 100 times, each round a 50 ms real sleep plus 50 ms of looper time, so about 5
     * s in all; a condition already true returns at once, and one that never holds fails the final
     * assert.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /**
     * Runs only main-looper tasks due within the next 100 ms of the paused clock; background
     * threads are not awaited.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the footer tool at position, scrolling the footer to it first. */
    private void tool(int position) {
        // Scrolling first matters: findViewHolderForAdapterPosition returns null for a position
        // not laid out, and the click would then throw.
        activity.settingsList.scrollToPosition(position);
        idle();
        activity.settingsList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and no meta state; the coordinates are in the view's own space because the
        // event goes straight to it.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down on the content area, moved through the points, and lifted. */
    private void stroke(float... xy) {
        View content = activity.findViewById(R.id.mViewContent);
        touch(content, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(content, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(content, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /**
     * Renders at the laid-out size; a view with zero width or height makes createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels of bitmap closer than r to (x, y) that are not transparent. */
    private static int painted(Bitmap bitmap, int x, int y, int r) {
        int n = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (Math.hypot(i - x, j - y) < r && Color.alpha(bitmap.getPixel(i, j)) != 0) n++;
            }
        }
        return n;
    }

    /**
     * Matches the exact ARGB value, so anti-aliased edges and blended pixels are not counted.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (bitmap.getPixel(i, j) == colour) n++;
            }
        }
        return n;
    }

    /** The colour of each frame's top-left pixel. */
    private List<Integer> frameColours() throws Exception {
        List<Integer> colours = new ArrayList<>();
        for (String name : activity.getAssets().list("frame")) {
            // Decodes each frame at full size only to read one pixel near its corner.
            colours.add(BitmapFactory.decodeStream(activity.getAssets().open("frame/" + name)).getPixel(2, 2));
        }
        return colours;
    }

    private void chooseFrame() throws Exception {
        // Position 1 is used because position 0 leaves the preview empty, as the first test shows.
        tool(4);
        activity.assetList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.previewImage.getDrawable() != null;
            }
        });
    }

    /** Plays the result of the screen the last tool started for requestCode. */
    private void answer(Class<? extends Activity> screen, int requestCode, Intent data) {
        // Pops the oldest pending start, so each answer consumes exactly one request and fails if
        // it was for another screen or code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Adds a w x h PNG sticker through the stamp screen: left half red, right half blue. */
    private void addPngSticker(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to columns 0 to w / 2 - 1 makes drawColor paint only the left half red over the
        // blue fill.
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        tool(3);
        // The PNG bytes go back under ARG_ICON_STICKER with request code 102, the same code the
        // stamp asset uses.
        answer(StampActivity_.class, 102, new Intent().putExtra("ARG_ICON_STICKER", png.toByteArray()));
    }

    @Test
    public void frameToolShowsFramesAndLoadsTappedFrameOverPhoto() throws Exception {
        open();
        tool(4);
        assertEquals(View.VISIBLE, activity.assetList.getVisibility());
        assertEquals(View.GONE, activity.filterScroll.getVisibility());
        assertEquals(3, activity.assetList.getAdapter().getItemCount());

        // Position 0 is expected to clear the frame: even after a wait the preview has no
        // drawable.
        activity.assetList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(300);
        idle();
        assertNull(activity.previewImage.getDrawable());

        chooseFrame();
        Bitmap content = draw(activity.findViewById(R.id.mViewContent));
        // The left-edge pixel at mid height must come from some frame, while the centre still
        // shows the green photo beneath.
        assertTrue(frameColours().contains(content.getPixel(2, content.getHeight() / 2)));
        assertEquals(Color.GREEN, content.getPixel(content.getWidth() / 2, content.getHeight() / 2));
    }

    @Test
    public void starBrushStampsWhereTheFingerGoesAndEraserClears() throws Exception {
        open();
        tool(5);
        assertEquals(View.VISIBLE, activity.drawPanel.getVisibility());
        assertEquals(View.GONE, activity.filterScroll.getVisibility());
        assertEquals(11, activity.starList.getAdapter().getItemCount());
        // Kept to prove the content area keeps its height after the panel switch below.
        int height = activity.findViewById(R.id.mViewContent).getHeight();

        // Stars must land at both ends of the line at y = 60, and nothing within 40 px of (160,
        // 150).
        stroke(60, 60, 160, 60, 260, 60);
        Bitmap stars = draw(activity.starView);
        assertTrue(painted(stars, 60, 60, 10) > 0);
        assertTrue(painted(stars, 260, 60, 10) > 0);
        assertEquals(0, painted(stars, 160, 150, 40));

        // slider at its end: brush 8, cells of 320 / 8 = 40 px; a 14 brush reaches under 40 px
        LineSeekBar brush = activity.brushSizeBar;
        touch(brush, MotionEvent.ACTION_DOWN, brush.getWidth() - 1, 1);
        touch(brush, MotionEvent.ACTION_UP, brush.getWidth() - 1, 1);
        // Two taps at one spot; the ring from 42 to 60 px around it is painted only if the larger
        // brush reaches past 42 px.
        stroke(160, 130);
        stroke(160, 130);
        stars = draw(activity.starView);
        assertTrue(painted(stars, 160, 130, 60) - painted(stars, 160, 130, 42) > 0);

        LineSeekBar alpha = activity.alphaBar;
        // A touch at half width sets about 0.5, applied to the whole star view rather than to
        // single stamps.
        touch(alpha, MotionEvent.ACTION_DOWN, alpha.getWidth() / 2f, 1);
        assertEquals(0.5, activity.starView.getAlpha(), 0.05);

        tool(6);
        assertEquals(View.VISIBLE, activity.eraserPanel.getVisibility());
        assertEquals(View.GONE, activity.drawPanel.getVisibility());
        // the photo and the star layer keep their place whichever panel shows
        assertEquals(height, activity.findViewById(R.id.mViewContent).getHeight());
        // Erasing along y = 60 clears the first stroke near (160, 60) but leaves the taps at (160,
        // 130).
        stroke(20, 60, 300, 60);
        stars = draw(activity.starView);
        assertEquals(0, painted(stars, 160, 60, 20));
        assertTrue(painted(stars, 160, 130, 20) > 0);

        activity.findViewById(R.id.mImgClear).performClick();
        // Radius 1000 covers the whole view, so no star may remain.
        assertEquals(0, painted(draw(activity.starView), 0, 0, 1000));

        tool(4);
        // With the frame tool active again, strokes stamp no stars.
        stroke(60, 60, 260, 60);
        assertEquals(0, painted(draw(activity.starView), 0, 0, 1000));
    }

    @Test
    public void stickerResultsAddStickersThatIconsAndDragEdit() throws Exception {
        open();
        // One symbol object serves both text results; only colour and font change, so the pixel
        // counts differ through the font.
        SpecialSymbol symbol = new SpecialSymbol();
        symbol.setValue("WW");
        symbol.setColor("#FF00FF");
        symbol.setFont("fonts/DejaVuSerif.ttf");
        tool(1);
        answer(SpecialActivity_.class, 100, new Intent().putExtra("ARG_TEXT_SYMBOLS", symbol));
        assertTrue(activity.stickerView.getCurrentSticker() instanceof TextSticker);
        // Counting exact magenta pixels measures the glyph area drawn in the serif font.
        int serif = count(draw(activity.stickerView), Color.MAGENTA);
        assertTrue(serif > 50);
        symbol.setColor("#00FFFF");
        symbol.setFont("");
        tool(2);
        answer(NameStyleActivity_.class, 101, new Intent().putExtra("ARG_TEXT_STYLISH", symbol));
        assertTrue(activity.stickerView.getCurrentSticker() instanceof TextSticker);
        // the same text at the same size, drawn on top in the default font
        int plain = count(draw(activity.stickerView), Color.CYAN);
        assertTrue(plain > 50);
        assertNotEquals(serif, plain);
        tool(3);
        answer(StampActivity_.class, 102, new Intent().putExtra("ARG_ICON_STAMP",
                ImageAsset.builder().folder("chara").fileName("chara_1.png").build()));
        Sticker stamp = activity.stickerView.getCurrentSticker();
        // The stamp built from the chara asset is expected 100 px wide.
        assertEquals(100, ((DrawableSticker) stamp).getWidth());
        addPngSticker(40, 40);
        Sticker png = activity.stickerView.getCurrentSticker();
        // The 40x40 sticker is centred at (160, 115), spanning 140..180, so x = 150 falls in its
        // red half.
        assertEquals(Color.RED, draw(activity.stickerView).getPixel(150, 115));

        // Dragging by +70 px moves it to 210..250, so x = 220 now lies in the red half.
        stroke(160, 115, 230, 115);
        assertEquals(Color.RED, draw(activity.stickerView).getPixel(220, 115));
        // A tap on the top-right corner (250, 95.5) flips the sticker, so x = 220 turns blue.
        stroke(250, 95.5f);
        assertEquals(Color.BLUE, draw(activity.stickerView).getPixel(220, 115));
        // Dragging the bottom-right corner from (250, 135.5) by (20, 20) roughly doubles the
        // sticker about its centre (230, 115): 40 px becomes about 80, so its left edge moves near
        // 190.
        stroke(250, 135.5f, 270, 155.5f);
        assertEquals(190, png.getMappedPoints()[0], 0.5);

        // the stamp (110..210) lies under the sticker (190..270) until brought to front
        stroke(200, 115);
        // At x = 200 the two overlap and the sticker added last is hit.
        assertSame(png, activity.stickerView.getCurrentSticker());
        // x = 160 lies only on the stamp, which becomes current.
        stroke(160, 115);
        assertSame(stamp, activity.stickerView.getCurrentSticker());
        // A tap on the stamp's bottom-left corner brings it to front, so x = 200 now picks the
        // stamp.
        stroke(110, 165.5f);
        stroke(200, 115);
        assertSame(stamp, activity.stickerView.getCurrentSticker());
        // The stamp's top-left corner deletes it and clears the selection; x = 200 then reaches
        // the sticker again.
        stroke(110, 65.5f);
        assertNull(activity.stickerView.getCurrentSticker());
        stroke(200, 115);
        assertSame(png, activity.stickerView.getCurrentSticker());
    }

    @Test
    public void saveCapturesContentAndOpensResultScreenThroughInterstitial() throws Exception {
        open();
        tool(5);
        // One star tap at (80, 80), before the sticker and the frame are added.
        stroke(80, 80);
        addPngSticker(60, 60);
        // Read before the frame is chosen, to find the sticker's red half in the saved image.
        PointF centre = activity.stickerView.getCurrentSticker().getMappedCenter();
        chooseFrame();

        activity.findViewById(R.id.mDone).performClick();
        // After 1.9 s of looper time and a short real wait the screen must still be open; only
        // further idling lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The next start must be the result screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity_.class.getName(), next.getComponent().getClassName());
        // The capture is cached under BITMAP_RESULT and must match the content view's size.
        Bitmap result = BitmapCache.loadBitmap("BITMAP_RESULT");
        View content = activity.findViewById(R.id.mViewContent);
        assertEquals(content.getWidth(), result.getWidth());
        assertEquals(content.getHeight(), result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(100, 182));
        // 10 px left of the sticker's centre lies in its red half.
        assertEquals(Color.RED, result.getPixel((int) centre.x - 10, (int) centre.y));
        // The left edge at y = 115 must show a frame pixel.
        assertTrue(frameColours().contains(result.getPixel(2, 115)));
        // no selection border or icons: the delete icon's place at the top-left corner shows the photo
        assertEquals(Color.GREEN, result.getPixel((int) centre.x - 36, (int) centre.y - 36));
        // stars stamped at (80, 80) reach no farther than 38 px
        assertTrue(count(Bitmap.createBitmap(result, 42, 42, 76, 76), Color.GREEN) < 76 * 76 - 50);
    }
}
