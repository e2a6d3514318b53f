/*
 * Base for the items on a StickerView: a subclass supplies the box size and draws inside it, while
 * this class holds the matrix that places the box in the view and a flip flag that is applied only
 * while drawing. Hit tests and the corner points used for the border and icons all go through the
 * same matrix, so they follow every move, zoom and turn.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * An item drawn on a StickerView. Its content lies in the box (0, 0, getWidth(), getHeight()),
 * which its matrix moves, scales and rotates into the view. A flip mirrors the content inside
 * that box, so the box's corners (and the icons drawn at them) stay where they are.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the sticker's own box; the canvas already holds the matrix and flip.
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // Scaling x by -1 about the box centre mirrors the content in place; for a box 200
            // wide, x 0 maps to 200.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Mirrors the content horizontally about the box's centre.
     */
    public void flip() {
        flipped = !flipped;
    }

    /**
     * The box's corners in view coordinates, x and y pairs in corner order: 0 top-left,
     * 1 top-right, 2 bottom-left, 3 bottom-right.
     */
    public float[] getMappedPoints() {
        // The corners go in one flat array so that a single mapPoints call maps all four.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * True when the view point (x, y) lies inside the box, found by mapping it back through the
     * inverse matrix.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse, and then nothing is hit.
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
