/*
 * Binds one drawable and an optional StickerTouchListener to a corner of the selected sticker;
 * StickerView supplies the corner's position in the view for both drawing and hit testing.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A 30dp control drawn centred on one corner of the selected sticker: 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right.
 */
public class StickerIcon {
    private final Drawable drawable;
    private final int corner;
    private final float radius;
    private StickerTouchListener iconEvent;

    public StickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
        // A radius of 15dp at the system density; at density 3 that is 45px, giving a 90px square
        // when drawn and a 45px hit circle.
        radius = 15 * Resources.getSystem().getDisplayMetrics().density;
    }

    public int getCorner() {
        return corner;
    }

    public StickerTouchListener getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerTouchListener iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void draw(Canvas canvas, float x, float y) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    /**
     * True when the touch is on the icon drawn centred at (x, y).
     */
    public boolean contains(float touchX, float touchY, float x, float y) {
        // The hit area is round: with radius 45, a touch 30px right and 30px down (about 42px
        // away) hits.
        return Math.hypot(touchX - x, touchY - y) <= radius;
    }
}
