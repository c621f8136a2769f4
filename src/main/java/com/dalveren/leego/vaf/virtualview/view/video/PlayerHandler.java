package com.dalveren.leego.vaf.virtualview.view.video;

/** Playback control of one video view. */
public interface PlayerHandler {
    void init();

    void start();

    void stop();

    void seek2(int position);

    void destroyVideoPlayer();
}
