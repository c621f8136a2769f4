// Stand-in for ExoPlayer 2's CacheUtil (not served by any registry reachable here): how much of a range is cached,
// caching a range by reading it through a CacheDataSource, and removing a resource. Its shortened name l extends it.
package com.google.android.exoplayer2.upstream.cache;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheUtil {
    public static final int DEFAULT_BUFFER_SIZE_BYTES = 128 * 1024;

    protected CacheUtil() {
    }

    /** (length of the range, -1 when unknown; bytes of it that are cached). */
    public static Pair<Long, Long> getCached(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {
        String key = (cacheKeyFactory != null ? cacheKeyFactory : a.a).buildCacheKey(dataSpec);
        long position = dataSpec.e;
        long requestLength;
        if (dataSpec.f != -1) {
            requestLength = dataSpec.f;
        } else {
            long contentLength = o.a(cache.b(key));
            requestLength = contentLength == -1 ? -1 : contentLength - position;
        }
        long bytesLeft = requestLength;
        long cachedBytes = 0;
        while (bytesLeft != 0) {
            long blockLength = cache.getCachedLength(key, position, bytesLeft != -1 ? bytesLeft : Long.MAX_VALUE);
            if (blockLength > 0) {
                cachedBytes += blockLength;
            } else {
                blockLength = -blockLength;
                if (blockLength == Long.MAX_VALUE) {
                    break;
                }
            }
            position += blockLength;
            bytesLeft -= bytesLeft == -1 ? 0 : blockLength;
        }
        return Pair.create(requestLength, cachedBytes);
    }

    /**
     * Reads the range through the data source, which caches what it reads, until its end or until isCanceled is set
     * (InterruptedException). Without enableEOFException a resource shorter than the range ends the read quietly.
     */
    public static void cache(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory, CacheDataSource dataSource,
                             byte[] buffer, Object priorityTaskManager, int priority, Object progressListener,
                             AtomicBoolean isCanceled, boolean enableEOFException)
            throws IOException, InterruptedException {
        try {
            dataSource.open(dataSpec);
            while (true) {
                if (Thread.interrupted() || (isCanceled != null && isCanceled.get())) {
                    throw new InterruptedException();
                }
                if (dataSource.read(buffer, 0, buffer.length) == -1) {
                    break;
                }
            }
        } catch (EOFException e) {
            if (enableEOFException) {
                throw e;
            }
        } finally {
            dataSource.close();
        }
    }

    public static void remove(Cache cache, String key) {
        cache.removeResource(key);
    }
}
