/*
 * A touch canvas that stamps clusters of randomly chosen, sized and rotated star bitmaps onto an
 * offscreen layer, or erases parts of that layer along the finger's path. onTouchEvent either
 * calls stampStars or extends an erase path, depending on mode. Both draw into canvasBitmap
 * through drawCanvas, and onDraw copies that layer to the screen, with an eraser cursor while
 * erasing. setListStar must supply at least one bitmap before drawing. brushSize sets both how
 * large stars are and how far a finger must move between stamps.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import talletor.coolsymbols.ghepanh.kitudacbiet.R;

public class StarView extends View {
    /**
     * Offscreen layer holding all stamped stars; it is created on the first stamp or by
     * resetBitmap, sized to the view at that moment.
     */
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private Paint starPaint, erasePaint;
    private DrawMode mode;
    private Path path;
    private float touchX, touchY;
    /**
     * brushSize is the number of cells across the view width; eraseSize is a diameter in dp.
     */
    private int brushSize, eraseSize;
    private boolean showCursor;
    private Paint cursorPaint;
    private List<Bitmap> starBitmaps = new ArrayList<>();
    private Random random = new Random();
    /**
     * Recomputed on every stamp as width / brushSize; it is 0 until the first stamp.
     */
    private int cellSize = 0;
    private double starSize = 50;
    private Bitmap currentBitmap;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = DrawMode.NO;
        path = new Path();
        brushSize = 12;
        eraseSize = 50;
        drawCanvas = new Canvas();
        showCursor = false;
        starPaint = new Paint();
        starPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        starPaint.setColor(Color.WHITE);
        starPaint.setAntiAlias(true);
        erasePaint = new Paint();
        erasePaint.setAlpha(0);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes each erase stroke turn the pixels it covers fully transparent, whatever the
        // paint color.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setAntiAlias(true);
        erasePaint.setStrokeWidth(ScreenUtil.dipToPxSystem(getContext(), eraseSize));
        cursorPaint = new Paint();
        cursorPaint.setColor(ContextCompat.getColor(
                context, R.color.colorPrimary
        ));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(ScreenUtil.dipToPxSystem(getContext(), 1));
    }

    /**
     * Relies on drawCanvas already having a bitmap from stampStars or resetBitmap.
     */
    private void drawPath(Path path, Paint paint) {
        drawCanvas.drawPath(path, paint);
        postInvalidate();
    }


    /**
     * Replaces the layer with an empty bitmap of the current size, discarding all stars. The view
     * must have a nonzero size, since Bitmap.createBitmap rejects 0.
     */
    public void resetBitmap() {
        canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(canvasBitmap);
        postInvalidate();

    }

    /**
     * brushSize must be nonzero or the division throws. For example, width 1080 and brushSize 12
     * give cellSize 90. That yields one star at the touch point, three on a circle of radius 45
     * spaced 120 degrees from a random start, and six on radius 90 spaced 60 degrees. Each of the
     * ten stars is sized from 0 to 89 px.
     */
    public void stampStars(float x, float y) {
        int height = this.getHeight();
        int width = this.getWidth();
        cellSize = width / brushSize;
        starSize = cellSize;
        // An existing layer is kept, so a layer made before a resize keeps its old size.
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        drawCanvas.setBitmap(canvasBitmap);
        // ngôi sao giữa
        int starSizeMiddle = (int) (starSize * random.nextFloat());
        // Subtracting half the size centers each star's box on its point.
        drawStar(starSizeMiddle, starSizeMiddle, (int) x - starSizeMiddle / 2, (int) y - starSizeMiddle / 2, drawCanvas);
        Random angleRandom = new Random();
        int degree = angleRandom.nextInt(360);
        // vòng 1
        for (int i = 0; i < 3; i++) {
            int starSize1 = (int) (starSize * random.nextFloat());
            // cellSize / 2 is integer division, so a cellSize of 91 also gives radius 45.
            int x1 = (int) (cellSize / 2 * (float) Math.cos(Math.toRadians(degree)) + x);
            int y1 = (int) (cellSize / 2 * (float) Math.sin(Math.toRadians(degree)) + y);
            drawStar(starSize1, starSize1, x1 - starSize1 / 2, y1 - starSize1 / 2, drawCanvas);
            degree += 120;
        }
        // vòng 2
        int degree2 = angleRandom.nextInt(360);
        for (int i = 0; i < 6; i++) {
            int starSize2 = (int) (starSize * random.nextFloat());
            int x2 = (int) (cellSize * (float) Math.cos(Math.toRadians(degree2)) + x);
            int y2 = (int) (cellSize * (float) Math.sin(Math.toRadians(degree2)) + y);
            drawStar(starSize2, starSize2, x2 - starSize2 / 2, y2 - starSize2 / 2, drawCanvas);
            degree2 += 60;
        }
        postInvalidate();
    }

    /**
     * Picks one bitmap at random from starBitmaps, which must not be empty. It fits the bitmap
     * inside the width by height box keeping its aspect ratio, moves the box to left, top, and
     * turns it by a random angle around the box center. The last pick stays in currentBitmap.
     */
    public void drawStar(int height, int width, int left, int top, Canvas canvas) {
        int i;
        if (starBitmaps.size() == 1) {
            i = 0;
        } else {
            i = new Random().nextInt(starBitmaps.size()) + 0;
        }
        currentBitmap = starBitmaps.get(i);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRectToRect(new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        matrix.postTranslate(left, top);
        matrix.postRotate(new Random().nextInt(360), width / 2 + left, height / 2 + top);
        canvas.drawBitmap(currentBitmap, matrix, starPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, starPaint);
            // The radius is half the eraser width in pixels, so the circle outlines the area a
            // stroke clears.
            if (showCursor) {
                canvas.drawCircle(touchX, touchY, ScreenUtil.dipToPxSystem(getContext(), eraseSize) / 2, cursorPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                touchY = y;
                if (mode == DrawMode.CLEAR) {
                    erasePaint.setStrokeWidth(
                            ScreenUtil.dipToPxSystem(getContext(), eraseSize)
                    );
                    // A new path starts with each gesture, and the 1 px segment lets a plain tap
                    // erase a dot.
                    path = new Path();
                    path.moveTo(x, y);
                    path.lineTo(x + 1, y + 1);
                    drawPath(path, erasePaint);
                    showCursor = true;
                } else if (mode == DrawMode.DRAW) {
                    stampStars(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Stars are stamped again only after moving at least two cells on either axis from
                // the last stamp; with cellSize 90 that is 180 px.
                boolean movedFarX = Math.abs(x - touchX) >= cellSize * 2;
                boolean movedFarY = Math.abs(y - touchY) >= cellSize * 2;
                if (mode == DrawMode.CLEAR) {
                    touchX = x;
                    touchY = y;
                    showCursor = true;
                    // The whole path from the down point is redrawn on each move; clearing pixels
                    // that are already cleared changes nothing.
                    path.lineTo(touchX, touchY);
                    drawPath(path, erasePaint);
                } else if (mode == DrawMode.DRAW) {
                    if (movedFarX || movedFarY) {
                        touchX = x;
                        touchY = y;
                        stampStars(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean liftedFarX = Math.abs(x - touchX) >= cellSize * 2;
                boolean liftedFarY = Math.abs(y - touchY) >= cellSize * 2;
                if (mode == DrawMode.CLEAR) {
                    touchX = x;
                    touchY = y;
                    showCursor = false;
                    path.lineTo(x, y);
                    // The path is emptied, so this draw clears nothing and mainly repaints the
                    // view to hide the cursor.
                    path.reset();
                    drawPath(path, erasePaint);
                } else if (mode == DrawMode.DRAW) {
                    if (liftedFarX || liftedFarY) {
                        touchX = x;
                        touchY = y;
                        stampStars(x, y);
                    }
                }
                break;
            default:
                return true;
        }
        return true;
    }

    public void setListStar(List<Bitmap> bitmapList) {
        // Stores the given list itself; drawStar picks from it at each stamp.
        starBitmaps = bitmapList;
    }

    public void setMode(DrawMode mode) {
        this.mode = mode;
    }

    public void setPenBrushSize(int size) {
        // Takes effect at the next stamp, where cellSize and star size are derived from it.
        this.brushSize = size;
    }

    public void setSizeErase(int sizeErase) {
        // Used for the stroke width from the next touch down, and for the cursor at the next
        // redraw.
        eraseSize = sizeErase;
    }
}
