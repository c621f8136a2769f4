// Stand-in for ExoPlayer 2's CacheDataSourceFactory (shortened name f; not served by any registry reachable here):
// makes CacheDataSources over one cache from the given upstream, cache-read and sink factories.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.n;

public final class f implements DataSource.Factory {
    public final Cache cache;
    public final n.a upstreamFactory;
    public final n.a cacheReadDataSourceFactory;
    public final DataSink.Factory cacheWriteDataSinkFactory;
    public final int flags;
    public final Object eventListener;
    public final CacheKeyFactory cacheKeyFactory;

    public f(Cache cache, n.a upstreamFactory, n.a cacheReadDataSourceFactory,
             DataSink.Factory cacheWriteDataSinkFactory, int flags, Object eventListener,
             CacheKeyFactory cacheKeyFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
        this.flags = flags;
        this.eventListener = eventListener;
        this.cacheKeyFactory = cacheKeyFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                cacheReadDataSourceFactory.createDataSource(),
                cacheWriteDataSinkFactory != null ? cacheWriteDataSinkFactory.createDataSink() : null,
                flags, eventListener, cacheKeyFactory);
    }
}
