/*
 * Event bus message carrying the tapped sticker from adapter to presenter.
 */
package com.dalderio.android.camera.sticker;

public class StickerSelectionEvent {
    public final Sticker sticker;

    public StickerSelectionEvent(Sticker sticker) {
        this.sticker = sticker;
    }
}
