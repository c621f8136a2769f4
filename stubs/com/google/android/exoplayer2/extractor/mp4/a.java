// Stand-in for ExoPlayer 2's MP4 atom types (shortened name a; not served by any registry reachable here): i0 is the
// type of a "pssh" box as a big-endian int.
package com.google.android.exoplayer2.extractor.mp4;

public final class a {
    public static final int i0 = ('p' << 24) | ('s' << 16) | ('s' << 8) | 'h';

    private a() {
    }
}
