package com.dalveren.videorecorder.audioprocessor;

/**
 * The AAC output of the audio pipeline: sample rate, channels, bit rate, and the PCM depth in bytes
 * the mixed audio arrives in.
 */
public class AudioEncodeConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;
    public final int bitDepth;

    public AudioEncodeConfig(int sampleRate, int channelCount, int bitrate, int bitDepth) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitrate = bitrate;
        this.bitDepth = bitDepth;
    }

    /** At the 128 kbit/s the recorder's AAC tracks use. */
    public AudioEncodeConfig(int sampleRate, int channelCount, int bitDepth) {
        this(sampleRate, channelCount, 128 * 1024, bitDepth);
    }
}
