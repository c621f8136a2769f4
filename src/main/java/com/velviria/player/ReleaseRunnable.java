package com.velviria.player;

/**
 * Releases a native player on the main thread, tells its listener, and stops its player thread.
 */
public final class ReleaseRunnable implements Runnable {
    private final MMCPlayerNative player;

    public ReleaseRunnable(MMCPlayerNative player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.native_release(player.mNativeContext);
        if (player.mPlayListener != null) {
            player.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayerReleased, null);
        }
        if (player.mHandler != null) {
            player.mHandler.removeCallbacksAndMessages(null);
            player.mHandler = null;
        }
        if (player.mPlayerHandler != null) {
            player.mPlayerHandler.removeCallbacksAndMessages(null);
            player.mPlayerHandler = null;
        }
        if (player.mHandlerThread != null) {
            player.mHandlerThread.quitSafely();
            player.mHandlerThread = null;
        }
        player.unregisterDefaultPlayEventListener();
        player.unregisterPlayListener();
    }
}
