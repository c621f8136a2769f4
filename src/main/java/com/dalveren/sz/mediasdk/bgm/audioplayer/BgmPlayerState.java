package com.dalveren.sz.mediasdk.bgm.audioplayer;

/**
 * The background music the edit page plays along with the video: the file, where playback of the
 * track starts (seekMs), the track length, its loudness and the span of the video it covers.
 */
public class BgmPlayerState {
    public String path;
    public long seekMs;
    public long durationMs;
    public float loudness;
    public long startMs;
    public long endMs;
    public float volume = 1.0F;
}
