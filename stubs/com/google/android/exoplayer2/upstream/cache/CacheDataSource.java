// Stand-in for ExoPlayer 2's CacheDataSource (not served by any registry reachable here): reads a range from the cache
// where it is cached and from upstream where it is not, writing what upstream gives into the cache through the sink.
// Flags: 1 wait while another reader writes the same hole, 2 skip the cache after a cache error, 4 skip the cache for
// ranges of unset length.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TeeDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheDataSource implements DataSource {
    public final Cache cache;
    public final DataSource upstreamDataSource;
    public final DataSource cacheReadDataSource;
    public final DataSource cacheWriteDataSource;
    public final CacheKeyFactory cacheKeyFactory;
    public final boolean blockOnCache;
    public final boolean ignoreCacheOnError;
    public final boolean ignoreCacheForUnsetLengthRequests;

    public DataSource currentDataSource;
    public boolean currentLengthUnset;
    public CacheSpan lockedSpan;
    public Uri uri;
    public String key;
    public int flags;
    public long readPosition;
    public long bytesRemaining;
    public boolean seenCacheError;
    public boolean ignoreCache;

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadDataSource, DataSink cacheWriteDataSink,
                           int flags, Object eventListener, CacheKeyFactory cacheKeyFactory) {
        this.cache = cache;
        this.upstreamDataSource = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSource = cacheWriteDataSink != null ? new TeeDataSource(upstream, cacheWriteDataSink) : null;
        this.cacheKeyFactory = cacheKeyFactory != null ? cacheKeyFactory
                : com.google.android.exoplayer2.upstream.cache.a.a;
        this.blockOnCache = (flags & 1) != 0;
        this.ignoreCacheOnError = (flags & 2) != 0;
        this.ignoreCacheForUnsetLengthRequests = (flags & 4) != 0;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        cacheReadDataSource.addTransferListener(transferListener);
        upstreamDataSource.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            key = cacheKeyFactory.buildCacheKey(dataSpec);
            uri = dataSpec.uri;
            flags = dataSpec.h;
            readPosition = dataSpec.e;
            ignoreCache = (ignoreCacheOnError && seenCacheError)
                    || (ignoreCacheForUnsetLengthRequests && dataSpec.f == -1);
            if (dataSpec.f != -1 || ignoreCache) {
                bytesRemaining = dataSpec.f;
            } else {
                long contentLength = o.a(cache.b(key));
                bytesRemaining = contentLength == -1 ? -1 : contentLength - readPosition;
                if (bytesRemaining != -1 && bytesRemaining <= 0) {
                    throw new DataSourceException(0);
                }
            }
            openNextSource();
            return bytesRemaining;
        } catch (IOException e) {
            handleError(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        try {
            int bytesRead = currentDataSource.read(buffer, offset, readLength);
            if (bytesRead != -1) {
                readPosition += bytesRead;
                if (bytesRemaining != -1) {
                    bytesRemaining -= bytesRead;
                }
                return bytesRead;
            }
            if (currentLengthUnset) {
                // The end of a resource of unknown length: its length is now known.
                if (currentDataSource == cacheWriteDataSource) {
                    cache.applyContentMetadataMutations(key,
                            ContentMetadataMutations.setContentLength(new ContentMetadataMutations(), readPosition));
                }
                bytesRemaining = 0;
                closeCurrentSource();
                return -1;
            }
            closeCurrentSource();
            openNextSource();
            return read(buffer, offset, readLength);
        } catch (IOException e) {
            handleError(e);
            throw e;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return currentDataSource != null && currentDataSource != cacheReadDataSource
                ? upstreamDataSource.getResponseHeaders() : Collections.<String, List<String>>emptyMap();
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            closeCurrentSource();
        } catch (IOException e) {
            handleError(e);
            throw e;
        }
    }

    private void openNextSource() throws IOException {
        CacheSpan span;
        if (ignoreCache) {
            span = null;
        } else if (blockOnCache) {
            try {
                span = cache.k(key, readPosition);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        } else {
            span = cache.g(key, readPosition);
        }
        DataSource source;
        DataSpec spec;
        if (span == null) {
            source = upstreamDataSource;
            spec = new DataSpec(uri, readPosition, readPosition, bytesRemaining, key, flags);
        } else if (span.isCached) {
            long filePosition = readPosition - span.b;
            long length = span.c - filePosition;
            if (bytesRemaining != -1) {
                length = Math.min(length, bytesRemaining);
            }
            source = cacheReadDataSource;
            spec = new DataSpec(Uri.fromFile(span.file), readPosition, filePosition, length, key, flags);
        } else {
            long length = span.b() ? bytesRemaining : bytesRemaining == -1 ? span.c : Math.min(span.c, bytesRemaining);
            spec = new DataSpec(uri, readPosition, readPosition, length, key, flags);
            if (cacheWriteDataSource != null) {
                source = cacheWriteDataSource;
                lockedSpan = span;
            } else {
                source = upstreamDataSource;
                cache.f(span);
            }
        }
        currentDataSource = source;
        currentLengthUnset = spec.f == -1;
        long length = source.open(spec);
        if (currentLengthUnset && length != -1) {
            bytesRemaining = length;
            if (source == cacheWriteDataSource) {
                cache.applyContentMetadataMutations(key, ContentMetadataMutations.setContentLength(
                        new ContentMetadataMutations(), readPosition + length));
            }
        }
    }

    private void closeCurrentSource() throws IOException {
        if (currentDataSource == null) {
            return;
        }
        try {
            currentDataSource.close();
        } finally {
            currentDataSource = null;
            currentLengthUnset = false;
            if (lockedSpan != null) {
                cache.f(lockedSpan);
                lockedSpan = null;
            }
        }
    }

    private void handleError(IOException e) {
        if (currentDataSource == cacheReadDataSource || e instanceof Cache.CacheException) {
            seenCacheError = true;
        }
    }
}
