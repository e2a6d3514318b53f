/*
 * Callbacks that StickerView sends, in down, move, up order, for a gesture that started on an
 * icon; extra pointers reach none of them.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.sticker;

import android.view.MotionEvent;

/**
 * What a StickerIcon does with a touch that starts on it.
 */
public interface StickerTouchListener {
    void onTouchDown(StickerView stickerView, MotionEvent event);

    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);
}
