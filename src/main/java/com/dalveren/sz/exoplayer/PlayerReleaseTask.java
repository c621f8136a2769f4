package com.dalveren.sz.exoplayer;

import com.google.android.exoplayer2.v0;

import java.util.concurrent.Callable;

/** Stops a player that ExoMediaPlayer has let go of, off the caller's thread. */
public final class PlayerReleaseTask implements Callable<Void> {
    public final v0 player;

    public PlayerReleaseTask(v0 player) {
        this.player = player;
    }

    @Override
    public Void call() {
        player.H();
        return null;
    }
}
