/*
 * Refreshes sticker visibility from the player's current position, passing true as the last flag
 * where the progress listener passes false; StickerLayoutRunnable posts it 100 ms after adding the
 * stickers.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

public final class PlayerPositionSyncRunnable implements Runnable {
    public final SSZStickerDurationView view;

    public PlayerPositionSyncRunnable(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SSZStickerDurationView view = this.view;
        view.updateStickerVisibility((int) view.player.getCurrentPosition(), false, true);
    }
}
