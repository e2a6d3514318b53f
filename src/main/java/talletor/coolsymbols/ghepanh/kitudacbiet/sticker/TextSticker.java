/*
 * Draws a text string as a sticker whose size comes from the screen: the box is half the screen
 * wide and a quarter of the screen width high. The setters change either the shared TextPaint or
 * the text and alignment fields. resizeText then fixes the paint's size, and drawContent builds a
 * new StaticLayout from that same paint. resizeText has to run again after the text or typeface
 * changes, because drawing uses whatever size the paint last had.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text in a fixed box half the screen wide and half as high. resizeText picks the largest text
 * size at which the wrapped text fits the box's height; the text is drawn centred vertically.
 */
public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width, height;
    private final float minTextSize;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = context.getResources().getDisplayMetrics().widthPixels / 2;
        // On a screen 1080 px wide, width is 540 and height is 270, and 270 is also the starting
        // text size.
        height = width / 2;
        // At density 3 the smallest allowed size is 18 px.
        minTextSize = 6 * density;
        textPaint.setColor(Color.BLACK);
        // The starting size is the full box height; resizeText replaces it.
        textPaint.setTextSize(height);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * Starts from the box's height and shrinks the text size by a tenth until the wrapped text is
     * no taller than the box, or the size reaches about 6dp.
     */
    public void resizeText() {
        float size = height;
        textPaint.setTextSize(size);
        // Each pass builds a new layout at the current size. For example, from 270 the sizes run
        // 243, 218.7, 196.8 and so on. Once the 18 px floor is reached the loop stops, even if the
        // text is still taller than the box.
        while (size > minTextSize && buildLayout().getHeight() > height) {
            // Clamping to minTextSize makes sure the loop ends at the floor rather than shrinking
            // forever.
            size = Math.max(minTextSize, size * 0.9f);
            textPaint.setTextSize(size);
        }
    }

    private StaticLayout buildLayout() {
        // The text wraps at the box width with no extra line spacing. The layout's height depends
        // on the paint's current size, so it is rebuilt on every call.
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout layout = buildLayout();
        // This shifts the text down by half the spare height. When the text is taller than the box
        // the offset is negative, and the text extends past both the top and the bottom.
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
