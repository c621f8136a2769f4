/*
 * Holds video and audio encoding settings passed in once through the constructor. Only the stored
 * fields are kept. vbitRate becomes bitRate and videoGOP becomes keyInterval.
 */
package com.dalveren.sz.mediacamera.config;

// encode params
public class EncodeParams {
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public int quality;
    public int channels;
    public int sampleRate;
    public int audioBitRate;
    public final int keyInterval;
    /**
     * Marked volatile so a new revision written on one thread is seen by readers on other threads.
     */
    public volatile int revision;

    /**
     * Width, height, bitRate and frameRate are fixed here; quality, channels, sampleRate,
     * audioBitRate and revision stay writable.
     */
    public EncodeParams(String type, int width, int height, int frameRate, int vbitRate, int revision, int videoGOP, int audioChannel, int audioSampleRate, int audioBitRate, String videoMime, int quality, boolean flowVideoOrientToProjection, VideoFrameType flowVideoFrameType) {
        this.bitRate = vbitRate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.audioBitRate = audioBitRate;
        this.quality = quality;
        this.sampleRate = audioSampleRate;
        this.channels = audioChannel;
        this.keyInterval = videoGOP;
        this.revision = revision;
    }
}
