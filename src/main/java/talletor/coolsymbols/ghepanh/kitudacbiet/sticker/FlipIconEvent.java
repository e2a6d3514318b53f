/*
 * Touch action for a flip icon: only the finger lifting acts, and it toggles the selected
 * sticker's mirroring.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker horizontally when the finger lifts.
 */
public class FlipIconEvent implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        // flipCurrentSticker checks for a missing selection itself, so no check is needed here.
        stickerView.flipCurrentSticker();
    }
}
