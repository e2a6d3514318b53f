/*
 * Touch action for a delete icon: down and move do nothing, and lifting the finger removes the
 * selected sticker.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.view.MotionEvent;

/**
 * Removes the selected sticker when the finger lifts.
 */
public class DeleteIconEvent implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getCurrentSticker() != null) {
            // remove clears the selection, so StickerView then skips onStickerTouchUp for this
            // gesture.
            stickerView.remove(stickerView.getCurrentSticker());
        }
    }
}
