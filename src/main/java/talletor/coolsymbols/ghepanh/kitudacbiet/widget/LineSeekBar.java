/*
 * Slider whose state lives in min, max, start, step and value, with every write to value going
 * through snap. valueToX and xToValue convert between that range and the track, which is inset
 * from the padding by the thumb radius so that the thumb stays inside the view. onMeasure asks for
 * the thumb's diameter plus the vertical padding. onDraw paints the track, then the filled segment
 * from start to value, then the thumb. onTouchEvent turns the finger's x into a value and reports
 * it.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.ScreenUtil;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

/**
 * Horizontal slider drawn as a line with a round thumb. The part of the line between start and
 * the value is filled. Values are snapped to step and kept within min..max. Only the user's
 * touches reach the listener; setValue does not.
 */
public class LineSeekBar extends View {
    private float min;
    private float max;
    private float start;
    private float step;
    private float value;
    private final Paint trackPaint;
    private final Paint fillPaint;
    /**
     * 8dp. It is also how far both ends of the track are inset from the padding.
     */
    private final float thumbRadius;
    private OnSeekChangeListener listener;

    public LineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = ScreenUtil.dpToPx(context, 8);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(ScreenUtil.dpToPx(context, 2));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        fillPaint.setStrokeWidth(ScreenUtil.dpToPx(context, 3));
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        // Gives every range field its default before the first measure or draw.
        reset();
    }

    /**
     * Back to the range 0..100 with start, step and value at their defaults (0, 1, 0).
     */
    public void reset() {
        min = 0;
        max = 100;
        start = 0;
        step = 1;
        value = 0;
        invalidate();
    }

    /**
     * start is where the filled part of the line begins, for example the middle 25 of 0..50.
     */
    public void setRange(float min, float max, float start, float step) {
        this.min = min;
        this.max = max;
        this.start = start;
        this.step = step;
        // Snapping again keeps the current value inside the new range and on its step grid. For
        // example, a value of 37 with a new range of 0..50 and step 10 becomes 40.
        value = snap(value);
        invalidate();
    }

    public void setValue(float value) {
        // With range 0..100 and step 5, setValue(12) stores 10 and setValue(130) stores 100.
        this.value = snap(value);
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds to the nearest step from min, then clamps to min..max.
     */
    private float snap(float raw) {
        float snapped = raw;
        // A step of zero or less turns rounding off, and only the clamp applies.
        if (step > 0) {
            // Example: with min 10, step 4 and raw 17, (17 - 10) / 4 = 1.75, which rounds to 2,
            // giving 10 + 8 = 18.
            snapped = min + Math.round((raw - min) / step) * step;
        }
        // The clamp catches rounding that overshoots when the range is not a whole number of
        // steps. For example, with range 0..10, step 4 and raw 10, the value rounds to 12 and is
        // clamped to 10.
        return Math.max(min, Math.min(max, snapped));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float v) {
        // An empty or inverted range puts every value at the left end, which avoids a division by
        // zero.
        if (max <= min) {
            return trackLeft();
        }
        // Example: with no padding, width 216 and thumbRadius 8, the track runs from 8 to 208. A
        // value of 25 in 0..100 maps to 8 + 0.25 * 200 = 58.
        return trackLeft() + (v - min) / (max - min) * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        // A view that is not yet laid out, or is no wider than the thumb, maps every touch to min.
        // Touches outside the track give fractions below 0 or above 1, and snap clamps them.
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        return snap(min + fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact or at-most height from the parent and otherwise uses the
        // wanted height.
        int height = resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The width comes entirely from the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical centre of the padded area, shared by the track, the fill and the thumb.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float valueX = valueToX(value);
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, trackPaint);
        // start is snapped so that the fill begins on the grid. When value is below start, the
        // fill runs leftward from start.
        canvas.drawLine(valueToX(snap(start)), centerY, valueX, centerY, fillPaint);
        // The thumb uses fillPaint, so it has the primary colour.
        canvas.drawCircle(valueX, centerY, thumbRadius, fillPaint);
    }

    /**
     * Down and each move that changes the value report onSeekChanged; lifting the finger reports
     * onSeekFinished. Both pass the value first, then the touch x.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down jumps straight to the touched value, so tapping anywhere on the
                // track moves the thumb there.
                value = xToValue(x);
                invalidate();
                if (listener != null) {
                    listener.onSeekChanged(value, x);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float newValue = xToValue(x);
                // Moves that stay within the same step cause no redraw and no callback.
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onSeekChanged(value, x);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The value is taken again at the lift point, and onSeekFinished fires even when
                // it equals the last move's value.
                value = xToValue(x);
                invalidate();
                if (listener != null) {
                    listener.onSeekFinished(value, x);
                }
                return true;
            default:
                // Other actions, including ACTION_CANCEL, go to View's default handling and leave
                // value as it was.
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float eventX);

        void onSeekFinished(float value, float eventX);
    }
}
