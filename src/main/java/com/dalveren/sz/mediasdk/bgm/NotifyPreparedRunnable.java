/*
 * When run, calls onError on every listener registered with the player's BgmPlayer2, in iteration
 * order, and changes no state.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class NotifyPreparedRunnable implements Runnable {

    public final BgmPlayer bgmPlayer;

    public NotifyPreparedRunnable(BgmPlayer aBgmPlayer) { bgmPlayer = aBgmPlayer; }

    @Override
    public final void run() {
        for (BgmPlayer2.PlayerListener playerListener : bgmPlayer.bgmPlayer2.listeners) {
            playerListener.onError();
        }
    }

}
