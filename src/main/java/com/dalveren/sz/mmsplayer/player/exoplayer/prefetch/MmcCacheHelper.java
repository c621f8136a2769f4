/*
 * Configures the MMC video cache library once and answers cached-size queries for it. initCache
 * fills cacheConfig with a size limit and a directory, passes the map to MMCVideoCacheUtil.config,
 * and sets cacheReady on success. getCachedSize calls initCache first, so any lookup configures
 * the cache lazily.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.os.Environment;
import android.util.Pair;

import com.velviria.player.videocache.MMCVideoCacheUtil;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.MMSApolloSetting;

import java.io.File;
import java.util.HashMap;

public class MmcCacheHelper {
    /**
     * Holds the settings passed to the library; MmcPrefetchTask later reads "cache-dir-path" back
     * from it.
     */
    public static final HashMap<String, String> cacheConfig = new HashMap<>();
    /**
     * Set to true only after config succeeds; volatile so that other threads see the update.
     */
    public volatile static boolean cacheReady = false;

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * exists, and the internal files directory otherwise.
     */
    public static String getCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = PlayerUtils.appContext.getExternalFilesDir(null);
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            } else {
                cachePath = PlayerUtils.appContext.getFilesDir().getPath();
            }
        } else {
            cachePath = PlayerUtils.appContext.getFilesDir().getPath();
        }
        return cachePath;
    }

    public static void initCache() {
        // The map is filled before config runs, so after one failed attempt the map is no longer
        // empty and later calls return at once without retrying.
        if (!cacheReady && cacheConfig.isEmpty()) {
            // default limit is 50 MB
            long cacheSize = MMSApolloSetting.getMaxCacheSize(52428800L);
            cacheConfig.put("max-dir-size", String.valueOf(cacheSize));
            cacheConfig.put("cache-dir-path", getCacheDir());
            boolean result = MMCVideoCacheUtil.config(cacheConfig);
            if (result) {
                cacheReady = true;
            } else {
                PlayerUtils.logMmsInfoWithTag("MMCVideoCache", "init mmc cache failed");
            }
        }
    }

    public static long getCachedSize(String url) {
        initCache();
        Pair cached = MMCVideoCacheUtil.getCached(url);
        // Only the pair's second element is read, unboxed as a Long byte count.
        long size = (Long) cached.second;
        return size;
    }
}
