/*
 * Lays stickers over a FrameLayout's children and turns touches into select, drag, pinch
 * zoom-rotate and icon actions. On each down, onInterceptTouchEvent decides whether the gesture
 * belongs to the stickers; onTouchEvent then runs a small state machine in mode. onTouchDown sets
 * downX, downY, downMatrix, midPoint, oldDistance and oldRotation, which the move handlers and
 * zoomAndRotateCurrentSticker read. Every change rebuilds the matrix from downMatrix plus the
 * gesture so far, so small errors do not add up across moves.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose children (photo, frame, stars) are drawn first, with the stickers on top and
 * the selected sticker's border and icons above them. A touch that starts on an icon of the
 * selected sticker or on a sticker is taken from the children; any other touch clears the
 * selection and goes on to the children.
 */
public class StickerView extends FrameLayout {

    public interface StickerViewListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragged(Sticker sticker);

        void onStickerZoomed(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerTouchDown(Sticker sticker);

        void onStickerTouchUp(Sticker sticker);

        void onEmptyAreaTouched();
    }

    /**
     * NONE is no gesture; DRAG is one finger on a sticker; ZOOM is two fingers, started from a
     * drag; ICON is a gesture that began on an icon.
     */
    private enum Mode {NONE, DRAG, ZOOM, ICON}

    /**
     * Ordered bottom to top: the last sticker is drawn last and hit first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at the moment the current drag, pinch or icon gesture began.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The movement in pixels, on either axis, before a drag counts as moved rather than as a
     * click.
     */
    private final int touchSlop;
    private Sticker currentSticker;
    private StickerIcon currentIcon;
    private StickerViewListener listener;
    private boolean locked, constrained, moved;
    private Mode mode = Mode.NONE;
    private float downX, downY, oldDistance, oldRotation;
    /**
     * The pivot for zoom and rotate: the midpoint of two fingers, or the sticker centre for an
     * icon.
     */
    private PointF midPoint = new PointF();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds the sticker on top and selects it. Position 3 centres it in the view, scaled down if it
     * is larger than half the view; before the first layout that happens in onSizeChanged.
     */
    public void addSticker(Sticker sticker, int position) {
        // Position 3 (centre) is the one placement the screens use.
        if (getWidth() > 0 && getHeight() > 0) {
            placeInCentre(sticker);
        }
        // Appended last, so it is drawn above every earlier sticker and hit before it.
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    private void placeInCentre(Sticker sticker) {
        // Fits by the axis-aligned bounds of the mapped corners, so a turned sticker is judged by
        // its full extent.
        float[] p = sticker.getMappedPoints();
        RectF bounds = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            bounds.union(p[i], p[i + 1]);
        }
        PointF centre = sticker.getMappedCenter();
        // Example: a 1080x1920 view and an 800x600 sticker give min(540/800, 960/600) = 0.675, so
        // the sticker shrinks about its centre (400, 300).
        float fit = Math.min(getWidth() / 2f / bounds.width(), getHeight() / 2f / bounds.height());
        if (fit < 1) {
            sticker.getMatrix().postScale(fit, fit, centre.x, centre.y);
        }
        // The centre then moves to (540, 960), here by (140, 660); scaling about the centre left
        // it fixed, so the same offset still applies.
        sticker.getMatrix().postTranslate(getWidth() / 2f - centre.x, getHeight() / 2f - centre.y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before the view had a size were not placed yet.
        if (oldw == 0 || oldh == 0) {
            for (Sticker sticker : stickers) {
                placeInCentre(sticker);
            }
        }
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean remove(Sticker sticker) {
        // A sticker that is not in the list is ignored, with false and no callback.
        if (!stickers.remove(sticker)) return false;
        if (sticker == currentSticker) currentSticker = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public void setIcons(List<StickerIcon> icons) {
        // Copies the given icons, so later changes to the caller's list are not seen.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /**
     * A locked view hides the selection and handles no touches.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a dragged sticker's centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setStickerViewListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public void flipCurrentSticker() {
        if (currentSticker == null) return;
        currentSticker.flip();
        if (listener != null) listener.onStickerFlipped(currentSticker);
        invalidate();
    }

    /**
     * Sets the selected sticker to its matrix at touch down, scaled by how far the finger now is
     * from the sticker's centre compared with then, and turned by the angle swept about the centre.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) return;
        // Example: centre (500, 500) and a down at (600, 500) give oldDistance 100 and oldRotation
        // 0; moving to (500, 700) gives scale 2 and 90 degrees, clockwise on screen because y
        // grows downward.
        float dx = event.getX() - midPoint.x, dy = event.getY() - midPoint.y;
        float scale = (float) Math.hypot(dx, dy) / oldDistance;
        float rotation = (float) Math.toDegrees(Math.atan2(dy, dx)) - oldRotation;
        Matrix matrix = currentSticker.getMatrix();
        // Starting from downMatrix each time makes the result depend only on the current finger
        // position, not on earlier moves.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        matrix.postRotate(rotation, midPoint.x, midPoint.y);
        invalidate();
    }

    public void zoomFinished() {
        if (currentSticker != null && listener != null) listener.onStickerZoomed(currentSticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers always cover the photo and the frame.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || locked) return;
        float[] p = currentSticker.getMappedPoints();
        // The edges go top-left, top-right, bottom-right, bottom-left, so the lines trace the
        // turned box and not its diagonals.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        for (StickerIcon icon : icons) {
            icon.draw(canvas, p[icon.getCorner() * 2], p[icon.getCorner() * 2 + 1]);
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null) return null;
        float[] p = currentSticker.getMappedPoints();
        for (StickerIcon icon : icons) {
            if (icon.contains(x, y, p[icon.getCorner() * 2], p[icon.getCorner() * 2 + 1])) return icon;
        }
        return null;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down can take a gesture from the children; for any other event the FrameLayout
        // default decides.
        if (locked || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        // Taking the down hands it to onTouchEvent, so the children never see this gesture.
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
            return true;
        }
        currentSticker = null;
        if (listener != null) listener.onEmptyAreaTouched();
        invalidate();
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only from a drag; during an icon gesture it is
                // ignored.
                if (currentSticker != null && mode == Mode.DRAG) {
                    mode = Mode.ZOOM;
                    // The pinch uses pointers 0 and 1 only, and midPoint is fixed here, so the
                    // pivot does not follow the fingers.
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = spacing(event);
                    oldRotation = rotation(event);
                    downMatrix.set(currentSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of the pinch fingers ends the gesture; the finger left on screen no
                // longer drags, because NONE ignores moves.
                if (mode == Mode.ZOOM) {
                    zoomFinished();
                    mode = Mode.NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        // Icons are checked before stickers, so an icon that overlaps another sticker still gets
        // the touch.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = Mode.ICON;
            // ICON mode stores the sticker centre and the finger's distance and angle from it,
            // which zoomAndRotateCurrentSticker measures against.
            midPoint = currentSticker.getMappedCenter();
            oldDistance = (float) Math.hypot(downX - midPoint.x, downY - midPoint.y);
            oldRotation = (float) Math.toDegrees(Math.atan2(downY - midPoint.y, downX - midPoint.x));
            downMatrix.set(currentSticker.getMatrix());
            if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onTouchDown(this, event);
        } else {
            // The selection moves to the touched sticker, or is cleared when nothing is under the
            // finger.
            currentSticker = findSticker(downX, downY);
            if (currentSticker == null) {
                mode = Mode.NONE;
                invalidate();
                return false;
            }
            mode = Mode.DRAG;
            downMatrix.set(currentSticker.getMatrix());
            if (listener != null) listener.onStickerTouchDown(currentSticker);
        }
        invalidate();
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        // Example: with a slop of 16px, a 10px move on each axis still ends as a click; 17px on
        // either axis makes it a drag.
        if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
            moved = true;
        }
        if (mode == Mode.ICON) {
            if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onTouchMove(this, event);
        } else if (mode == Mode.DRAG && currentSticker != null) {
            Matrix matrix = currentSticker.getMatrix();
            matrix.set(downMatrix);
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) {
                PointF centre = currentSticker.getMappedCenter();
                // Clamps the centre to the view: a centre pulled to x -50 gets a further shift of
                // +50, back to 0.
                float x = Math.max(0, Math.min(getWidth(), centre.x));
                float y = Math.max(0, Math.min(getHeight(), centre.y));
                matrix.postTranslate(x - centre.x, y - centre.y);
            }
        } else if (mode == Mode.ZOOM && currentSticker != null && event.getPointerCount() > 1) {
            // The ratio of the current finger spacing to the starting one: fingers 100px apart
            // that move to 150px give scale 1.5, and the change in angle between them turns the
            // sticker.
            float scale = spacing(event) / oldDistance;
            Matrix matrix = currentSticker.getMatrix();
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            matrix.postRotate(rotation(event) - oldRotation, midPoint.x, midPoint.y);
        }
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // Icon gestures report only through the icon's listener, never through onStickerClicked or
        // onStickerDragged.
        if (mode == Mode.ICON) {
            if (currentIcon.getIconEvent() != null) currentIcon.getIconEvent().onTouchUp(this, event);
        } else if (mode == Mode.DRAG && currentSticker != null && listener != null) {
            // A drag that never passed the slop is reported as a click.
            if (moved) {
                listener.onStickerDragged(currentSticker);
            } else {
                listener.onStickerClicked(currentSticker);
            }
        }
        // Fired for every gesture that ends with a selection, including after an icon action or a
        // pinch; skipped when the sticker has just been removed.
        if (currentSticker != null && listener != null) listener.onStickerTouchUp(currentSticker);
        mode = Mode.NONE;
        currentIcon = null;
        invalidate();
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // The angle in degrees of the line from pointer 1 to pointer 0, within atan2's range of
        // -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
