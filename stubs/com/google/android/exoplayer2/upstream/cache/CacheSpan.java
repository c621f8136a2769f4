// Stand-in for ExoPlayer 2's CacheSpan (not served by any registry reachable here): a range of a resource (position b,
// length c, -1 open-ended), cached in a file or a hole.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class CacheSpan implements Comparable<CacheSpan> {
    public final String key;
    public final long b;
    public final long c;
    public final boolean isCached;
    public final File file;
    public long lastTouchTimestamp;

    public CacheSpan(String key, long position, long length, File file) {
        this.key = key;
        this.b = position;
        this.c = length;
        this.file = file;
        this.isCached = file != null;
        this.lastTouchTimestamp = System.currentTimeMillis();
    }

    /** Whether the span has no end. */
    public boolean b() {
        return c == -1;
    }

    @Override
    public int compareTo(CacheSpan other) {
        return Long.compare(b, other.b);
    }
}
