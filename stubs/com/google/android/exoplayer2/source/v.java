// Stand-in for ExoPlayer 2's media source event listener (shortened name v; not served by any registry reachable
// here), with a load's details (b) and the loaded media's details (c).
package com.google.android.exoplayer2.source;

public interface v {

    final class b {
        public final long bytesLoaded;
        public final long loadDurationMs;

        public b(long bytesLoaded, long loadDurationMs) {
            this.bytesLoaded = bytesLoaded;
            this.loadDurationMs = loadDurationMs;
        }
    }

    final class c {
        public final int dataType;
        public final int trackType;

        public c(int dataType, int trackType) {
            this.dataType = dataType;
            this.trackType = trackType;
        }
    }
}
