package com.dalveren.sz.mediacamera.config;

/**
 * How the camera's audio is captured and encoded: the codec's mime type, bit rate, sample rate,
 * channel count, and whether the hardware encoder may be used.
 */
public class CaptureConfig {
    public final String mime;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final boolean hwEncodeEnabled;

    public CaptureConfig(String mime, int bitRate, int sampleRate, int channelCount,
            boolean hwEncodeEnabled) {
        this.mime = mime;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.hwEncodeEnabled = hwEncodeEnabled;
    }
}
