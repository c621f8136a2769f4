// Stand-in for ExoPlayer 2's audio processor (shortened name n; not served by any registry reachable here): turns PCM
// input into output; a is thrown for an input format it can't take.
package com.google.android.exoplayer2.audio;

import java.nio.ByteBuffer;

public interface n {
    /** The processed output; empty when there is none. */
    ByteBuffer a();

    /** Takes input, from its position to its limit. */
    void b(ByteBuffer inputBuffer);

    class a extends Exception {
        public a(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding " + encoding);
        }
    }
}
