package com.dalveren.sz.mmsplayer.player.exoplayer.datasource;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TeeDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;
import com.google.android.exoplayer2.upstream.cache.o;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.sz.mmsplayer.player.common.PlayerController;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource} that reads and writes a {@link Cache}. Requests are
 * fulfilled from the cache when possible. When data is not cached it is requested from an upstream
 * {@link DataSource} and written into the cache.
 */
public final class CacheDataSource implements DataSource {

  /** Listener of {@link CacheDataSource} events. */
  public interface HeaderListener{

  }

  public final boolean blockOnCache;
  public final boolean ignoreCacheOnError;
  public final boolean unboundedOnUnknownLength;
  public final Cache cache;
  public final CacheKeyFactory cacheKeyFactory;
  public final DataSource upstreamSource;
  /**
   * Holds the cache-read source passed to the constructor. isCurrentSourceNetwork is therefore
   * true while reading cache files.
   */
  public final DataSource networkSource;
  public final DataSource transformedSource;
  public final HeaderListener listener;
  /**
   * Counts bytes read through networkSource. close clears it only when a listener is set.
   */
  public long bytesReadFromCache;

  // Current state.
  public DataSource currentSource;
  public boolean currentDataSpecLengthUnset;
  public Uri uri;
  public Uri resolvedUri;
  public int dataType;
  public int flags;
  public String key;
  public long readPosition;
  /**
   * Number of bytes remaining to be read from the upstream to read the rest of the data specified
   * by the current dataSpec. This value is -1 if the length of the current
   * {@link DataSpec} is unbounded.
   */
  public long bytesRemaining;
  public CacheSpan lockedSpan;
  public boolean seenCacheError;
  public boolean ignoreCacheForRequest;
  /** Read position at which the cache is checked again while reading from upstream. */
  public long nextCacheCheckPosition;

  /**
   * Creates an instance.
   *
   * @param cache The cache.
   * @param upstream The upstream {@link DataSource} for reading data not in the cache.
   * @param cacheReadDataSource A {@link DataSource} for reading data from the cache.
   * @param cacheWriteDataSink A {@link DataSink} for writing data to the cache.
   *     If null, then the cache is accessed in read-only mode.
   * @param flags A combination of 1 (block on cache), 2 (ignore cache on error) and 4 (ignore
   *     cache for requests of unset length), or 0.
   * @param eventListener An optional {@link HeaderListener}. May be null.
   * @param cacheKeyFactory The factory of cache keys. If null, a default factory is used.
   */
  public CacheDataSource(
      Cache cache,
      DataSource upstream,
      DataSource cacheReadDataSource,
      DataSink cacheWriteDataSink,
      int flags,
      HeaderListener eventListener,
      CacheKeyFactory cacheKeyFactory) {
    this.cache = cache;
    this.networkSource = cacheReadDataSource;
    this.cacheKeyFactory = cacheKeyFactory != null ? cacheKeyFactory : com.google.android.exoplayer2.upstream.cache.a.a;
    // For example, flags 3 sets blockOnCache and ignoreCacheOnError, while 2 sets only
    // ignoreCacheOnError.
    this.blockOnCache = (flags & 1) != 0;
    this.ignoreCacheOnError = (flags & 2) != 0;
    this.unboundedOnUnknownLength = (flags & 4) != 0;
    this.upstreamSource = upstream;
    if (cacheWriteDataSink != null) {
      // Upstream reads go through this tee so they are also written to the sink. With no sink,
      // nothing read from upstream is cached.
      this.transformedSource = new TeeDataSource(upstream, cacheWriteDataSink);
    } else {
      this.transformedSource = null;
    }
    this.listener = eventListener;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    networkSource.addTransferListener(transferListener);
    upstreamSource.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    try {
      key = cacheKeyFactory.buildCacheKey(dataSpec);
      uri = dataSpec.uri;
      resolvedUri = resolveUri(cache, key, uri);
      dataType = dataSpec.b;
      flags = dataSpec.h;
      readPosition = dataSpec.e;

      // Once a cache error has been seen with ignoreCacheOnError set, every later open on this
      // instance bypasses the cache. seenCacheError is never reset.
      ignoreCacheForRequest =
          (ignoreCacheOnError && seenCacheError)
              || (unboundedOnUnknownLength && dataSpec.f == -1L);

      // With an unset length, the remaining length comes from the cache's record for the key. If
      // that is known, the start position is subtracted; for example, 1,000,000 - 400,000 =
      // 600,000. A start at or past the end throws reason 0.
      if (dataSpec.f == -1L && !ignoreCacheForRequest) {
        bytesRemaining = o.a(cache.b(key));
        if (bytesRemaining != -1L) {
          bytesRemaining -= dataSpec.e;
          if (bytesRemaining <= 0) {
            throw new DataSourceException(0);
          }
        }
      } else {
        bytesRemaining = dataSpec.f;
      }
      openNextSource(false);
      if (listener != null) {
        Map<String, List<String>> headers = getResponseHeaders();
        // The listener must be a PlayerController.HeaderListenerImpl, or this cast throws.
        PlayerController.HeaderListenerImpl headerListener = (PlayerController.HeaderListenerImpl) listener;
        // Keeps the first CDN label reported by the response headers.
        if (headers != null && !headers.isEmpty() && headers.containsKey("x-spcdn-labels")) {
          List<String> labels = headers.get("x-spcdn-labels");
          if (labels != null && !labels.isEmpty()) {
            headerListener.player.cdnLabel = labels.get(0);
          }
        }
      }
      return bytesRemaining;
    } catch (Throwable e) {
      // Marks seenCacheError for cache failures before rethrowing, so later opens can bypass the
      // cache.
      handleException(e);
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    uri = null;
    resolvedUri = null;
    dataType = 1;
    if (listener != null && bytesReadFromCache > 0) {
      cache.e();
      bytesReadFromCache = 0;
    }
    try {
      closeCurrentSource();
    } catch (Throwable e) {
      handleException(e);
      throw e;
    }
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    // Headers come from upstream only. While reading cache files, an empty map is returned.
    return !isCurrentSourceNetwork() ? upstreamSource.getResponseHeaders() : Collections.emptyMap();
  }

  @Override
  public Uri getUri() {
    return resolvedUri;
  }

  public final void closeCurrentSource() throws IOException {
    if (currentSource == null) {
      return;
    }

    try {
      // The finally block releases the locked span and clears state even when close throws.
      currentSource.close();
    } finally {
      currentSource = null;
      currentDataSpecLengthUnset = false;
      if (lockedSpan != null) {
        cache.f(lockedSpan);
        lockedSpan = null;
      }
    }
  }

  /**
   * Falls back to the request URI when the cache gives no redirected URI for the key.
   */
  public static Uri resolveUri(Cache cache, String key, Uri uri) {
    Uri redirectedUri = o.b(cache.b(key));
    return redirectedUri != null ? redirectedUri : uri;
  }

  public final void handleException(Throwable e) {
    if (isCurrentSourceNetwork() || e instanceof Cache.CacheException) {
      seenCacheError = true;
    }
  }

  public final boolean isCurrentSourceNetwork() {
    return currentSource == networkSource;
  }

  /**
   * checkCache is true only when read passes nextCacheCheckPosition. The current source must then
   * be upstream.
   */
  public final void openNextSource(boolean checkCache) throws IOException {
    CacheSpan nextSpan;
    if (ignoreCacheForRequest) {
      nextSpan = null;
    } else if (blockOnCache) {
      try {
        nextSpan = cache.k(key, readPosition);
      } catch (InterruptedException e) {
        // Restores the interrupt flag before converting the interruption to an IOException.
        Thread.currentThread().interrupt();
        throw new InterruptedIOException();
      }
    } else {
      nextSpan = cache.g(key, readPosition);
    }

    final DataSource nextDataSource;
    final DataSpec nextDataSpec;
    if (nextSpan == null) {
      // The data is locked in the cache, or we're ignoring the cache. Bypass the cache and read
      // from upstream.
      nextDataSource = upstreamSource;
      nextDataSpec =
          new DataSpec(
              uri,
              dataType,
              /* httpBody= */ null,
              readPosition,
              readPosition,
              bytesRemaining,
              key,
              flags);
    } else if (nextSpan.isCached) {
      // Data is cached, read it from cache.
      Uri fileUri = Uri.fromFile(nextSpan.file);
      // For example, readPosition 1,500,000 with nextSpan.b 1,000,000 gives a file offset of
      // 500,000. With nextSpan.c 2,000,000, length is 1,500,000, further capped by bytesRemaining.
      long filePosition = readPosition - nextSpan.b;
      long length = nextSpan.c - filePosition;
      if (bytesRemaining != -1) {
        length = Math.min(length, bytesRemaining);
      }
      nextDataSpec =
          new DataSpec(
              fileUri,
              readPosition,
              filePosition,
              length,
              key,
              flags);
      nextDataSource = networkSource;
    } else {
      // Data is not cached, and data is not locked, read from upstream with cache backing.
      long length;
      if (nextSpan.b()) {
        length = bytesRemaining;
      } else {
        length = nextSpan.c;
        if (bytesRemaining != -1) {
          length = Math.min(length, bytesRemaining);
        }
      }
      nextDataSpec =
          new DataSpec(
              uri,
              dataType,
              /* httpBody= */ null,
              readPosition,
              readPosition,
              length,
              key,
              flags);
      if (transformedSource != null) {
        nextDataSource = transformedSource;
      } else {
        nextDataSource = upstreamSource;
        cache.f(nextSpan); // Release the hole spans in the cache.
        nextSpan = null;
      }
    }

    // While reading from upstream, check the cache again after 100 KB unless the cache is ignored.
    nextCacheCheckPosition =
        (!ignoreCacheForRequest && nextDataSource == upstreamSource)
            ? readPosition + 102400L
            : Long.MAX_VALUE;

    if (checkCache) {
      AppKitTools.checkState(currentSource == upstreamSource);
      // The data is still only upstream, so the open connection is kept instead of being reopened.
      if (nextDataSource == upstreamSource) {
        return;
      }
      try {
        closeCurrentSource();
      } catch (Throwable e) {
        // nextSpan is non-null here because only a span leads to a source other than upstream. An
        // uncached span has not reached lockedSpan yet, so it is released here.
        if (!nextSpan.isCached) {
          cache.f(nextSpan);
        }
        throw e;
      }
    }

    // An uncached span stays locked until closeCurrentSource releases it.
    if (nextSpan != null && !nextSpan.isCached) {
      lockedSpan = nextSpan;
    }
    // Assigned before open so that handleException sees the right source if open throws.
    currentSource = nextDataSource;
    currentDataSpecLengthUnset = nextDataSpec.f == -1;
    long resourceLength = nextDataSource.open(nextDataSpec);

    // Update bytesRemaining by the length of the current span.
    ContentMetadataMutations contentMetadataMutations = new ContentMetadataMutations();
    // A length learned from the source replaces the unset one and is stored as readPosition +
    // length. For example, 400,000 + 600,000 = 1,000,000.
    if (currentDataSpecLengthUnset && resourceLength != -1) {
      this.bytesRemaining = resourceLength;
      ContentMetadataMutations.setContentLength(contentMetadataMutations, readPosition + this.bytesRemaining);
    }

    if (!isCurrentSourceNetwork()) {
      resolvedUri = currentSource.getUri();

      boolean isRedirected = !uri.equals(resolvedUri);
      ContentMetadataMutations.setRedirectedUri(
          contentMetadataMutations,
          isRedirected ? resolvedUri : null);
    }

    // Metadata is written only when reading through the tee into the cache.
    if (currentSource == transformedSource) {
      cache.applyContentMetadataMutations(key, contentMetadataMutations);
    }
  }

  public final void handleUnboundedEnd() throws IOException {
    // The end of an unset-length stream fixes the content length at the current readPosition.
    bytesRemaining = 0;
    if (currentSource == transformedSource) {
      ContentMetadataMutations contentMetadataMutations = new ContentMetadataMutations();
      ContentMetadataMutations.setContentLength(contentMetadataMutations, readPosition);
      cache.applyContentMetadataMutations(key, contentMetadataMutations);
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // A zero-length request returns 0 even when the stream is at its end.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    try {
      if (readPosition >= nextCacheCheckPosition) {
        openNextSource(/* checkCache= */ true);
      }

      int bytesRead = currentSource.read(buffer, offset, readLength);
      if (bytesRead != -1) {
        if (isCurrentSourceNetwork()) {
          bytesReadFromCache += bytesRead;
        }
        readPosition += bytesRead;
        if (bytesRemaining != -1) {
          bytesRemaining -= bytesRead;
        }
      } else if (currentDataSpecLengthUnset) {
        handleUnboundedEnd();
      } else {
        // This is the end of stream. If bytesRemaining > 0 then we're expecting some more data, so
        // switch to reading from upstream to try to read the remainder (likely to fail).
        if (bytesRemaining > 0 || bytesRemaining == -1) {
          closeCurrentSource();
          openNextSource(false);
          return read(buffer, offset, readLength);
        }
      }
      return bytesRead;
    } catch (IOException e) {
      if (currentDataSpecLengthUnset) {
        boolean isErrorUnsatisfiedRange = false;
        // For an unset length, a reason-0 DataSourceException anywhere in the cause chain is
        // treated as end of stream, not as an error.
        for (Throwable t = e; t != null; t = t.getCause()) {
          if (t instanceof DataSourceException) {
            int statusCode = ((DataSourceException) t).reason;
            if (statusCode == 0) {
              isErrorUnsatisfiedRange = true;
              break;
            }
          }
        }
        if (isErrorUnsatisfiedRange) {
          handleUnboundedEnd();
          return -1;
        }
      }
      handleException(e);
      throw e;
    } catch (Throwable e) {
      handleException(e);
      throw e;
    }
  }
}
