package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.sszplayer.LivePlayer;
import com.google.android.exoplayer2.analytics.c;

/** Keeps the rendered video size for the live player's stats and passes size changes on. */
public class RenderListener implements c {
    public final Handler handler;
    public LivePlayer player;
    public final BasePlayer.PlayerListener sizeTarget;
    public int videoWidth;
    public int videoHeight;

    public RenderListener(Handler handler, LivePlayer player, BasePlayer.PlayerListener sizeTarget) {
        this.handler = handler;
        this.player = player;
        this.sizeTarget = sizeTarget;
    }

    // Video size changed: the width is scaled by the pixel aspect ratio.
    @Override
    public void A(a eventTime, final int width, final int height, final int rotation, float pixelRatio) {
        videoWidth = (int) (width * pixelRatio);
        videoHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    sizeTarget.onVideoSizeChanged(videoWidth, videoHeight, rotation);
                }
            }
        });
    }
}
