/*
 * Controller handed to every component. It forwards each PlaybackControl call unchanged to the
 * wrapped player and adds togglePlayback, which ClickForwarder uses for taps. Only the wrapped
 * player holds state.
 */
package com.dalveren.sz.player.controller;

import android.graphics.Bitmap;

public class PlaybackControlWrapper implements PlaybackControl {

    /**
     * Every method dereferences this, so it must be non-null before any call.
     */
    public final PlaybackControl player;

    public PlaybackControlWrapper(final PlaybackControl player) {
        this.player = player;
    }

    /**
     * Toggles playback of the media.
     */
    public void togglePlayback() {
        // Reads the current state and does the opposite: playing means pause, otherwise play.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public Bitmap captureFrame() {
        return player.captureFrame();
    }


    @Override
    public void play() {
        player.play();
    }

    @Override
    public void seekToAccurate(long positionMills) {
        player.seekToAccurate(positionMills);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long positionMills) {
        player.seekTo(positionMills);
    }
}
