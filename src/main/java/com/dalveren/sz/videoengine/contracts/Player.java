package com.dalveren.sz.videoengine.contracts;

/**
 * Runs an audio processor along with the picture (on a player thread, or into the muxer when
 * recording): started, paused and resumed with the playback, moved by seekTo, then released.
 */
public interface Player {

    void onStart();

    void onPause();

    void onResume();

    void seekTo(long positionUs);

    void release();
}
