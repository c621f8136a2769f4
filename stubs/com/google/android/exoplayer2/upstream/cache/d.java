// Stand-in for ExoPlayer 2's CacheDataSinkFactory under its shortened name d (not served by any registry reachable
// here).
package com.google.android.exoplayer2.upstream.cache;

public class d extends CacheDataSinkFactory {
    public d(Cache cache, long fragmentSize) {
        super(cache, fragmentSize);
    }
}
