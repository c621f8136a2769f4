package com.dalveren.sz.audioplayer;

/**
 * Posted on the player's handler thread: moves the current decoder to the position, in
 * milliseconds.
 */
public class SeekRunnable implements Runnable {
    public final AudioMediaPlayer owner;
    public final long position;

    public SeekRunnable(AudioMediaPlayer owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.player != null) {
            owner.player.seekTo(position);
        }
    }
}
