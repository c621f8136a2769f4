package com.dalveren.sz.mediacamera.audio;

/**
 * The background music chosen for a recording: the audio file and the position (ms) playback
 * starts from.
 */
public class BgmInfo {
    public String path;
    public long startPosition;

    public BgmInfo(String path, long startPosition) {
        this.path = path;
        this.startPosition = startPosition;
    }
}
