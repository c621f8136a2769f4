/*
 * Logs every player state change, and on state 5 seeks back to the chosen left time of the trim
 * range.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

public class PlayerStateListener implements PlayerEventListener {

    public final SSZStickerDurationView view;

    public PlayerStateListener(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public void onPlayStateChanged(int state) {
        MediaUtils.logInfo("StickerDurationView", "video player state = " + state);
        // State 5 is the only state acted on; trimVideoParams must be non-null when it arrives.
        if (state == 5) {
            view.player.seekWithDelay(view.trimVideoParams.getChooseLeftTime(), true);
        }
    }
}
