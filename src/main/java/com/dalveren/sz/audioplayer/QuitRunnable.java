/*
 * Shuts the owner's audio thread down: it releases the player, resets path and state, drops every
 * pending task so playTask stops reposting, then quits the looper.
 */
package com.dalveren.sz.audioplayer;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class QuitRunnable implements Runnable {
    public final AudioMediaPlayer owner;

    public QuitRunnable(AudioMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player != null) {
            owner.player.release();
            owner.player = null;
        }
        owner.path = null;
        owner.state = AudioMediaPlayer.State.IDLE;
        owner.handler.removeCallbacksAndMessages(null);

        MediaUtils.logInfo("SSZAudioMediaPlayer", "Quitting audio thread.");
        owner.handler.getLooper().quit();
    }
}
