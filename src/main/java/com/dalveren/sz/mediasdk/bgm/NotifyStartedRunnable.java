/*
 * When run, calls onStop on every listener registered with the player's BgmPlayer2, in iteration
 * order, and changes no state.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class NotifyStartedRunnable implements Runnable {

    public final BgmPlayer bgmPlayer;

    public NotifyStartedRunnable(BgmPlayer aBgmPlayer) { bgmPlayer = aBgmPlayer; }

    @Override
    public final void run() {
        for (BgmPlayer2.PlayerListener playerListener : bgmPlayer.bgmPlayer2.listeners) {
            playerListener.onStop();
        }
    }

}
