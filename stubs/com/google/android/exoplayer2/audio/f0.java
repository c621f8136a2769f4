// Stand-in for ExoPlayer 2's WAV constants (shortened name f0; not served by any registry reachable here): the chunk
// ids "RIFF" (a), "WAVE" (b) and "fmt " (c) as big-endian ints.
package com.google.android.exoplayer2.audio;

public final class f0 {
    public static final int a = fourCc("RIFF");
    public static final int b = fourCc("WAVE");
    public static final int c = fourCc("fmt ");

    private f0() {
    }

    private static int fourCc(String id) {
        return (id.charAt(0) << 24) | (id.charAt(1) << 16) | (id.charAt(2) << 8) | id.charAt(3);
    }
}
