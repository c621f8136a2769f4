/*
 * Logs a missing onCompletion message under the AudioPlayer tag, then calls onStart on every
 * listener registered with the background-music player's inner BgmPlayer2, changing no state.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.audioplayer.AudioMediaPlayer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class NotifyCompletionRunnable implements Runnable {

    public final BgmPlayer bgmPlayer;

    public NotifyCompletionRunnable(BgmPlayer aBgmPlayer) { bgmPlayer = aBgmPlayer; }

    @Override
    public final void run() {
        MediaUtils.logInfo("AudioPlayer", "BGM missing onCompletion: ");
        AudioMediaPlayer mediaPlayer = bgmPlayer.bgmPlayer2.player;
        for (BgmPlayer2.PlayerListener playerListener : bgmPlayer.bgmPlayer2.listeners) {
            playerListener.onStart();
        }
    }

}
