// Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor (not served by any registry reachable here): the most bytes
// a cache keeps; past it the cache drops the spans read least recently.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
