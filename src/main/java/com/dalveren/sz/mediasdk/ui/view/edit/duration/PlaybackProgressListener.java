/*
 * On each player progress tick, loops playback inside the chosen trim range and keeps the trim bar
 * and sticker visibility in step with the position. Ticks are ignored while the user drags the
 * trim bar.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.player.business.listeners.PlayerListener;

public class PlaybackProgressListener implements PlayerListener {

    public final SSZStickerDurationView view;

    public PlaybackProgressListener(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public void onProgress(long position, long duration) {
        if (view.trimFrameView.isDragging()) {
            return;
        }
        // With no trim params, rightTime is -1 and the loop check is skipped. Example: for a range
        // of 2000–5000 and a position of 5010, the player seeks to 2000 and the bar is drawn at
        // 2000.
        long rightTime = view.trimVideoParams != null ? view.trimVideoParams.getChooseRightTime() : -1L;
        if (rightTime >= 0 && position >= rightTime) {
            position = view.trimVideoParams != null ? view.trimVideoParams.getChooseLeftTime() : 0L;
            view.player.seekWithDelay(position, true);
        }
        view.trimFrameView.updateProgress(position, false);
        // Position is narrowed to int milliseconds for the visibility check.
        view.updateStickerVisibility((int) position, false, false);
    }
}
