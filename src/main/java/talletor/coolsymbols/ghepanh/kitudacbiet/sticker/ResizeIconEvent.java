/*
 * Touch action for a resize icon: each move rescales and turns the selected sticker, and lifting
 * the finger reports the zoom.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.view.MotionEvent;

/**
 * Scales and rotates the selected sticker about its centre so that the icon's corner follows the
 * finger.
 */
public class ResizeIconEvent implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        // Measures against the centre, distance and angle that StickerView stored when this touch
        // went down.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
