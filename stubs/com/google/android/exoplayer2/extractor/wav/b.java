// Stand-in for ExoPlayer 2's WAV header (shortened name b; not served by any registry reachable here): the format
// chunk's values and the PCM encoding.
package com.google.android.exoplayer2.extractor.wav;

public final class b {
    public final int numChannels;
    public final int sampleRateHz;
    public final int averageBytesPerSecond;
    public final int blockAlignment;
    public final int bitsPerSample;
    public final int encoding;

    public b(int numChannels, int sampleRateHz, int averageBytesPerSecond, int blockAlignment, int bitsPerSample,
             int encoding) {
        this.numChannels = numChannels;
        this.sampleRateHz = sampleRateHz;
        this.averageBytesPerSecond = averageBytesPerSecond;
        this.blockAlignment = blockAlignment;
        this.bitsPerSample = bitsPerSample;
        this.encoding = encoding;
    }
}
