package com.dalveren.sz.videoengine.config;

/**
 * The audio side of one render: sample rate, channel count, bit rate and bytes per sample of the
 * audio the engine mixes and encodes, and the length of the render in microseconds.
 */
public class VideoConfig2 {
    public final int sampleRate;
    public final int channelCount;
    public final int audioBitRate;
    public final int bitDepth;
    public final long durationUs;

    public VideoConfig2(int sampleRate, int channelCount, int audioBitRate, int bitDepth, long durationUs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioBitRate = audioBitRate;
        this.bitDepth = bitDepth;
        this.durationUs = durationUs;
    }
}
