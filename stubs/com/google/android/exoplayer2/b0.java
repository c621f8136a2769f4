// Stand-in for ExoPlayer 2's media format (shortened name b0; not served by any registry reachable here): the fields
// the app reads (mime type, input size, codec setup data, video size, audio channels, rate and encoding).
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

public final class b0 {
    public final String id;
    /** Sample mime type. */
    public final String n;
    /** Largest input buffer, or -1. */
    public final int o;
    /** Codec setup data. */
    public final List<byte[]> p;
    /** DRM data, or null. */
    public final Object q_2;
    /** Width and height, or -1. */
    public final int s;
    public final int t;
    /** Channel count, sample rate and PCM encoding, or -1. */
    public final int A;
    public final int B;
    public final int C;
    public final String language;

    public b0(String id, String sampleMimeType, int maxInputSize, List<byte[]> initializationData, Object drmInitData,
              int width, int height, int channelCount, int sampleRate, int pcmEncoding, String language) {
        this.id = id;
        this.n = sampleMimeType;
        this.o = maxInputSize;
        this.p = initializationData != null ? initializationData : Collections.<byte[]>emptyList();
        this.q_2 = drmInitData;
        this.s = width;
        this.t = height;
        this.A = channelCount;
        this.B = sampleRate;
        this.C = pcmEncoding;
        this.language = language;
    }

    /** An audio sample format. */
    public static b0 i(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize, int channelCount,
                       int sampleRate, int pcmEncoding, List<byte[]> initializationData, Object drmInitData,
                       int selectionFlags, String language) {
        return new b0(id, sampleMimeType, maxInputSize, initializationData, drmInitData, -1, -1, channelCount,
                sampleRate, pcmEncoding, language);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + n + ", [" + s + ", " + t + "], [" + A + ", " + B + "])";
    }
}
