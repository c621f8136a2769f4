/*
 * Downloads the start of a video over HTTP into the ExoPlayer cache kept by
 * CacheDataSourceManager, using one blocking CacheUtil.cache call. run first asks VideoCacheUtils
 * how many bytes are already cached and skips the download if there are any. Otherwise it
 * registers a new AtomicBoolean in VideoCacheUtils.prefetchAbortFlags under the URL, so the copy
 * can be stopped from another thread. It reads through a DefaultDataSource built on an HTTP source
 * with the manager's user agent and writes to the manager's cache through a CacheDataSink. Any
 * Throwable is caught and logged, so run never throws to its executor.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.u;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the first expectedSize bytes of url into the cache held by
 * CacheDataSourceManager.getInstance().cache. It blocks the calling thread until the fetch finishes, is
 * aborted or fails.
 */
public class ExoPrefetchTask implements Runnable {

    /**
     * The URL is the request URI and also the key for the cached-size lookup and the abort-flag
     * map.
     */
    public final String url;
    /**
     * The number of bytes to fetch from offset 0; it becomes the DataSpec length and is the size
     * the success log prints.
     */
    public final long expectedSize;
    /**
     * Read only by the skip log, which prints it as milliseconds.
     */
    public final long duration;

    public ExoPrefetchTask(String url, long expectedSize, long duration) {
        this.url = url;
        this.expectedSize = expectedSize;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            // Any cached byte counts: with 1 B already cached the whole prefetch is skipped, even
            // if expectedSize is several megabytes.
            long cachedSize = VideoCacheUtils.queryCachedSize(url);
            if (cachedSize > 0) {
                PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                        "prefetchVideoWithExo do not execute:cachedSize=" + cachedSize + "B,expectedSize=" + expectedSize + "B,duration=" + duration + "ms,url=" + url);
            } else {
                // The range is bytes 0 through expectedSize - 1; for expectedSize 1048576 that is
                // the first 1 MiB. No custom cache key is given.
                DataSpec dataSpec = new DataSpec(Uri.parse(url), 0L, expectedSize, null);
                AtomicBoolean abort = new AtomicBoolean(false);
                // The flag is registered before the blocking call so another thread can find it by
                // URL and set it. CacheUtil checks the flag while copying.
                VideoCacheUtils.prefetchAbortFlags.put(url, abort);
                Context appContext = PlayerUtils.appContext.getApplicationContext();
                String userAgent = CacheDataSourceManager.getInstance().getUserAgent();
                HttpDataSource.RequestProperties builder = new HttpDataSource.RequestProperties();
                if (TextUtils.isEmpty(userAgent)) {
                    // An empty user agent ends the run here, and the catch block below logs it as
                    // an error.
                    throw new IllegalArgumentException();
                }
                Context context = appContext.getApplicationContext();
                // The connect and read timeouts are both 8000 ms, and redirects that switch
                // between http and https are not followed.
                DefaultDataSource defaultTransferListener = new DefaultDataSource(context,
                        new DefaultHttpDataSource(userAgent, null, 8000,
                                8000, false, builder));
                Objects.requireNonNull(CacheDataSourceManager.getInstance());
                u cache = CacheDataSourceManager.getInstance().cache;
                int bufferSize = CacheUtil.DEFAULT_BUFFER_SIZE_BYTES;
                // Blocks until the copy finishes. CacheDataSink splits written data into files of
                // at most 5242880 B (5 × 1024 × 1024) and buffers 20480 B per write. Spans already
                // cached are read back through FileDataSource. The final false lets a resource
                // shorter than expectedSize end the copy without an EOFException.
                CacheUtil.cache(dataSpec, cache, null, new CacheDataSource(cache,
                        defaultTransferListener, new FileDataSource(),
                        new CacheDataSink(cache, 5242880L, 20480),
                        0, null, null), new byte[CacheUtil.DEFAULT_BUFFER_SIZE_BYTES], null,
                        0, null, abort, false);
                // Prints the requested size, not a count of bytes written.
                PlayerUtils.logMmsInfoWithTag("VideoCacheUtils", "prefetchVideoWithExo cacheSize=" + expectedSize + " B, url=" + url);
            }
        } catch (Throwable e) {
            try {
                // Network failures and interruptions are logged at info level with a stack trace,
                // and every other Throwable goes to the error log. The inner try stops a failing
                // logger from escaping run.
                if (e instanceof InterruptedException || e instanceof IOException) {
                    PlayerUtils.logMmsInfo(Log.getStackTraceString(e));
                } else {
                    PlayerUtils.logMmsError(e, "prefetchVideoWithExo");
                }
            } catch (Throwable ignore) {
                // fail to log
            }
        }
    }
}
