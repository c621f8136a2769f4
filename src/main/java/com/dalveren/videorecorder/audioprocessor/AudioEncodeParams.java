package com.dalveren.videorecorder.audioprocessor;

/**
 * The PCM one audio producer delivers to the composer: sample rate, channels, bit rate and bytes
 * per sample (bitDepth), the output type and voice effect it is mixed with, its volume (0-100),
 * where it starts, and the mixer's extra setting carried along.
 */
public class AudioEncodeParams {
    public final int sampleRate;
    public final int channelCount;
    public final int bitRate;
    public int bitDepth;
    public int audioOutputType;
    public int voiceEffectType;
    public int volume = 100;
    public long startOffset;
    public Object extra;

    public AudioEncodeParams(int sampleRate, int channelCount, int bitRate, int bitDepth) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
        this.bitDepth = bitDepth;
    }

    /** 16-bit PCM. */
    public AudioEncodeParams(int sampleRate, int channelCount, int bitRate) {
        this(sampleRate, channelCount, bitRate, 2);
    }
}
