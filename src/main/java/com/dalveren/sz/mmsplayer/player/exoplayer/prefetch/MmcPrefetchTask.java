/*
 * Prefetches the start of a video through the MMC video cache library instead of ExoPlayer. run
 * skips the download when MmcCacheHelper reports any cached bytes. Otherwise it registers an abort
 * flag under the URL, makes sure the MMC cache is configured, and passes the URL, size and
 * directory to MMCVideoCacheUtil.cache with a listener. Both listener callbacks post a task to
 * MediaHelper's single-thread executor, which logs the result map and reports it with sceneId and
 * bizId. Failures in run are caught and logged.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.util.Log;

import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MmcPrefetchTask implements Runnable {

    public final String url;
    public final long expectedSize;
    public final long duration;
    /**
     * sceneId and bizId are not used by the fetch itself; they are only forwarded with the result
     * report.
     */
    public final int sceneId;
    public final int bizId;

    public MmcPrefetchTask(String url, long expectedSize, long duration, int sceneId, int bizId) {
        this.url = url;
        this.expectedSize = expectedSize;
        this.duration = duration;
        this.sceneId = sceneId;
        this.bizId = bizId;
    }

    @Override
    public void run() {
        try {
            // Calls initCache as a side effect, so the library is configured before anything else
            // in run.
            long cachedSize = MmcCacheHelper.getCachedSize(url);
            if (cachedSize > 0) {
                PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                        "prefetchVideoWithMMC do not execute:cachedSize=" + cachedSize + "B,expectedSize=" + expectedSize + "B,duration=" + duration + "ms,url=" + url);
            } else {
                AtomicBoolean abort = new AtomicBoolean(false);
                // The flag goes into the same map the ExoPlayer path uses, keyed by URL;
                // MMCVideoCacheUtil.cache does not receive it here.
                VideoCacheUtils.prefetchAbortFlags.put(url, abort);

                // These locals shadow the fields with the same values and are what the cache call
                // receives.
                String url = this.url;
                long cacheSize = this.expectedSize;
                MMCVideoCacheUtil.MMCPreloadListener listener = new MMCVideoCacheUtil.MMCPreloadListener() {
                    @Override
                    public void onCompleted(HashMap<String, String> hashMap) {
                        // Handing the report to the single-thread executor makes completion and
                        // error reports run one at a time, in the order they are posted.
                        MediaHelper.getSingleThreadExecutor().execute(
                                new PrefetchCompleteTask(hashMap, sceneId, bizId));
                    }

                    @Override
                    public void onError(HashMap<String, String> hashMap) {
                        MediaHelper.getSingleThreadExecutor().execute(
                                new PrefetchErrorTask(hashMap, sceneId, bizId));
                    }
                };
                MmcCacheHelper.initCache();
                // If configuration failed, nothing is downloaded and only the failure is logged.
                if (MmcCacheHelper.cacheReady) {
                    String cacheDir = MmcCacheHelper.cacheConfig.get("cache-dir-path");
                    // Normally set by initCache; if the key is missing, the directory is computed
                    // again.
                    if (cacheDir == null) {
                        cacheDir = MmcCacheHelper.getCacheDir();
                    }
                    MMCVideoCacheUtil.cache(url, cacheSize, cacheDir, listener);
                } else {
                    PlayerUtils.logMmsInfoWithTag("MMCVideoCache", "init mmc cache failed");
                }
                // This log runs in both branches, including when the cache could not be
                // initialised.
                PlayerUtils.logMmsInfoWithTag("VideoCacheUtils",
                        "prefetchVideoWithMMC cacheSize=" + expectedSize + " B, url=" + url);
            }
        } catch (Throwable e) {
            try {
                // Network failures and interruptions are logged at info level, and every other
                // Throwable goes to the error log. A failure while logging is swallowed so run
                // never throws.
                if (e instanceof InterruptedException || e instanceof IOException) {
                    PlayerUtils.logMmsInfo(Log.getStackTraceString(e));
                } else {
                    PlayerUtils.logMmsError(e, "prefetchVideoWithMMC");
                }
            } catch (Throwable ignore) {
                // fail to log
            }
        }
    }
}
