// Stand-in for ExoPlayer 2's MediaCodec renderer (shortened name b; not served by any registry reachable here): only
// its decoder set-up failure (a), which names the decoder that failed (a_4, null when none was found).
package com.google.android.exoplayer2.mediacodec;

public final class b {
    private b() {
    }

    public static class a extends Exception {
        public final String a_4;

        public a(String message, Throwable cause, String decoderName) {
            super(message, cause);
            this.a_4 = decoderName;
        }
    }
}
