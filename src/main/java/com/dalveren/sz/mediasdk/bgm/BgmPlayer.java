package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.audioplayer.AudioMediaPlayer;

/**
 * The AudioMediaPlayer listener of a BgmPlayer2: the players post their events through it to the
 * BgmPlayer2's handler, where its listeners hear them.
 */
public class BgmPlayer implements AudioMediaPlayer.Listener {

    public final BgmPlayer2 bgmPlayer2;

    public BgmPlayer(BgmPlayer2 bgmPlayer2) {
        this.bgmPlayer2 = bgmPlayer2;
    }

    /**
     * Neither decoder could open the source: the listeners get onError on the main handler.
     */
    public void notifyFailed() {
        bgmPlayer2.handler.post(new Runnable() {
            @Override
            public void run() {
                for (BgmPlayer2.PlayerListener listener : bgmPlayer2.listeners) {
                    listener.onError();
                }
            }
        });
    }
}
