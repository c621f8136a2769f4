// Stand-in for ExoPlayer 2's CacheDataSinkFactory (not served by any registry reachable here): makes CacheDataSinks of
// one cache and fragment size. Its shortened name d extends it.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

public class CacheDataSinkFactory implements DataSink.Factory {
    public final Cache cache;
    public final long fragmentSize;

    public CacheDataSinkFactory(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    @Override
    public DataSink createDataSink() {
        return new CacheDataSink(cache, fragmentSize, 20480);
    }
}
