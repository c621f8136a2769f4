// Stand-in for ExoPlayer 2's WAV chunk header (shortened name c; not served by any registry reachable here): the
// chunk id (a, big-endian) and size (b, little-endian), read from the input by a.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.d;
import com.google.android.exoplayer2.util.t;

import java.io.IOException;

public final class c {
    public final int a;
    public final long b;

    public c(int id, long size) {
        this.a = id;
        this.b = size;
    }

    public static c a(d input, t scratch) throws IOException, InterruptedException {
        input.d(scratch.a_4, 0, 8, false);
        scratch.A(0);
        int id = scratch.d();
        long size = scratch.h() & 0xFFFFFFFFL;
        return new c(id, size);
    }
}
