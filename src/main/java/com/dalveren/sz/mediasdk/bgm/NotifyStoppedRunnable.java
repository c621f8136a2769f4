/*
 * Calls onComplete on every BgmPlayer2 listener and only then sets needsReload on that player, so
 * the listeners still see its previous value.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class NotifyStoppedRunnable implements Runnable {

    public final BgmPlayer bgmPlayer;

    public NotifyStoppedRunnable(BgmPlayer aBgmPlayer) { bgmPlayer = aBgmPlayer; }

    @Override
    public final void run() {
        for (BgmPlayer2.PlayerListener playerListener : bgmPlayer.bgmPlayer2.listeners) {
            playerListener.onComplete();
        }
        bgmPlayer.bgmPlayer2.needsReload = true;
    }

}
