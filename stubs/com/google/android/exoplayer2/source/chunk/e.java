// Stand-in for ExoPlayer 2's chunk extractor wrapper (shortened name e; not served by any registry reachable here): an
// extractor (a_4) with the output it writes to and the time range it reads.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.extractor.g;

public final class e {
    public final g a_4;
    public Object trackOutputProvider;
    public long startTimeUs;
    public long endTimeUs;

    public e(g extractor) {
        this.a_4 = extractor;
    }

    /** Sets the output and the time range. */
    public void a(Object trackOutputProvider, long startTimeUs, long endTimeUs) {
        this.trackOutputProvider = trackOutputProvider;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
