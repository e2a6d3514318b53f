/*
 * Fits the photo into the view with fitMatrix, which is recomputed whenever the bitmap or the view
 * size changes. Only one stroke is kept at a time. onTouchEvent records it twice: as a Path drawn
 * in red over the photo, and as a flat list of x and y values in view coordinates. When the finger
 * lifts, toBitmapPoints maps that list through the inverse of fitMatrix. Setting a new bitmap
 * discards the stroke.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted to the view (aspect kept, centred) and lets the user draw an outline on it
 * with one finger. When the finger lifts, the outline's points are handed to the listener in the
 * photo's own pixel coordinates, each in a FloatRect's right and bottom.
 */
public class DrawView extends View {

    public interface DrawDoneListener {
        void onDrawDone(Bitmap bitmap, List<FloatRect> points);
    }

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels. It starts as the identity and is set only once a bitmap
     * exists.
     */
    private final Matrix fitMatrix = new Matrix();
    private final Path path = new Path();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The outline's points in view coordinates, x and y in turn.
     */
    private final List<Float> points = new ArrayList<>();
    private DrawDoneListener listener;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(Color.RED);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3dp wide, which is 9 px at density 3.
        pathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // An outline drawn on the previous bitmap is dropped, because its points were mapped
        // through the old fit.
        path.reset();
        points.clear();
        updateMatrix();
        invalidate();
    }

    public void setOnDrawDoneListener(DrawDoneListener listener) {
        this.listener = listener;
    }

    private void updateMatrix() {
        if (bitmap == null) return;
        // CENTER keeps the aspect ratio and centres the image. For example, a 1000x500 photo in a
        // 400x400 view scales by 0.4 to 400x200 and is shifted down by 100.
        fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed here because setBitmap can run before the view has a size.
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, fitMatrix, null);
        canvas.drawPath(path, pathPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no bitmap leaves the gesture to other views.
        if (bitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch-down discards the previous outline, so only one stroke ever exists.
                path.reset();
                points.clear();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a cancel or a second finger, add no point and leave the
                // stroke unchanged.
                return true;
        }
        // A point is stored for the down, for every move and for the up, so the list always has an
        // even length and starts with the down point.
        points.add(x);
        points.add(y);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onDrawDone(bitmap, toBitmapPoints());
        }
        return true;
    }

    /**
     * Maps the outline back through the inverse of the fit matrix into the bitmap's pixels.
     */
    private List<FloatRect> toBitmapPoints() {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, invert returns false and inverse stays the identity.
        // The points then come back in view coordinates.
        fitMatrix.invert(inverse);
        float[] xy = new float[points.size()];
        for (int i = 0; i < xy.length; i++) {
            xy[i] = points.get(i);
        }
        // With the 0.4 scale and 100 shift above, the view point (200, 150) maps to the bitmap
        // pixel (500, 125).
        inverse.mapPoints(xy);
        List<FloatRect> result = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            FloatRect point = new FloatRect();
            // Only right and bottom are assigned here; left and top are not set.
            point.right = xy[i];
            point.bottom = xy[i + 1];
            result.add(point);
        }
        return result;
    }
}
