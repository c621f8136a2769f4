/*
 * Produces a new CacheDataSource on each call, pairing fresh upstream and cache-read sources from
 * the two factories with a new cache sink. Each returned source therefore keeps its own read state
 * over the shared cache.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.datasource;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;

/** A {@link DataSource.Factory} that produces {@link CacheDataSource}. */
@SuppressWarnings("WeakerAccess")
public final class CacheDataSourceFactory implements DataSource.Factory {


  public final Cache cache;
  public final DataSource.Factory upstreamFactory;
  public final DataSource.Factory networkFactory;
  /**
   * Despite the name, this is a sink factory. Null makes every created source read-only, and a
   * non-null value must be a CacheDataSinkFactory, because createDataSource casts it.
   */
  public final DataSink.Factory cacheKeyFactory;
  /**
   * Bit flags passed through unchanged: 1 blocks on the cache, 2 ignores the cache after an error,
   * 4 ignores it for requests of unset length.
   */
  public final int flags;
  public CacheDataSource.HeaderListener listener;

  public CacheDataSourceFactory(
      Cache cache,
      DataSource.Factory upstreamFactory,
      DataSource.Factory networkFactory,
      DataSink.Factory cacheKeyFactory,
      int flags,
      CacheDataSource.HeaderListener eventListener) {
    this.cache = cache;
    this.upstreamFactory = upstreamFactory;
    this.networkFactory = networkFactory;
    this.cacheKeyFactory = cacheKeyFactory;
    this.flags = flags;
    // listener starts as eventListener, so header handling in CacheDataSource runs when it is
    // non-null; the field may also be set later.
    this.listener = eventListener;
  }

  @Override
  public DataSource createDataSource() {
    DataSource upstream = upstreamFactory.createDataSource();
    DataSource cacheReadSource = networkFactory.createDataSource();
    CacheDataSink cacheDataSink;
    if (cacheKeyFactory == null) {
      cacheDataSink = null;
    } else {
      // The sink is built from the sink factory's own cache and fragment size, not from the cache
      // field.
      CacheDataSinkFactory sinkFactory = (CacheDataSinkFactory) cacheKeyFactory;
      // Writes the cache with a 20 KB buffer.
      cacheDataSink = new CacheDataSink(sinkFactory.cache, sinkFactory.fragmentSize, 20480);
    }
    // Passing a null key factory makes CacheDataSource use its default key factory.
    return new CacheDataSource(
        cache,
        upstream,
        cacheReadSource,
        cacheDataSink,
        flags,
        listener,
        null);
  }


}
