// Stand-in for ExoPlayer 2's default audio sink (shortened name v; not served by any registry reachable here): the
// audio output of a renderer with its processors. No audio device is driven: it keeps whether it is playing and
// which PCM encodings it takes.
package com.google.android.exoplayer2.audio;

public class v {
    public final Object audioCapabilities;
    public final n[] audioProcessors;
    public boolean playing;

    public v(Object audioCapabilities, n[] audioProcessors) {
        this.audioCapabilities = audioCapabilities;
        this.audioProcessors = audioProcessors != null ? audioProcessors : new n[0];
    }

    /** Starts playing. */
    public void o() {
        playing = true;
    }

    /** Pauses. */
    public void n() {
        playing = false;
    }

    /** Whether it takes this encoding: integer PCM of 8, 16, 24 or 32 bits, or float. */
    public boolean supportsOutput(int channelCount, int encoding) {
        return channelCount > 0 && (encoding == 3 || encoding == 2 || encoding == Integer.MIN_VALUE
                || encoding == 1073741824 || encoding == 4);
    }
}
