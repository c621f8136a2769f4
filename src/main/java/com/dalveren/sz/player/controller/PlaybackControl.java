/*
 * Playback operations the component layer relies on: play, pause, frame capture, two seek variants
 * and position and state queries.
 */
package com.dalveren.sz.player.controller;

import android.graphics.Bitmap;

public interface PlaybackControl {

    void pause();
    Bitmap captureFrame();

    void play();

    void seekToAccurate(long positionMills);

    long getCurrentPosition();

    boolean isPlaying();

    void seekTo(long positionMills);

}
