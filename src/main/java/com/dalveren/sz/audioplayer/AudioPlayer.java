package com.dalveren.sz.audioplayer;

/**
 * One decoder-and-sink pipeline that AudioMediaPlayer drives on its handler thread: each feed
 * decodes a little more and hands it to the audio track.
 */
public interface AudioPlayer {

    void feed();

    boolean isEnded();

    long getCurrentPosition();

    void seekTo(long positionMs);

    void release();
}
