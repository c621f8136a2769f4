package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;

import com.dalveren.sz.sszplayer.LivePlayer;
import com.google.android.exoplayer2.source.v;

/** The live player's media source listener; player is cleared when the view is released. */
public class PlayerErrorListener implements v {
    public final Handler handler;
    public LivePlayer player;

    public PlayerErrorListener(Handler handler, LivePlayer player) {
        this.handler = handler;
        this.player = player;
    }
}
