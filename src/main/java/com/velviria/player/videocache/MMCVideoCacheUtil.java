package com.velviria.player.videocache;

import android.util.Pair;

import com.velviria.player.MMCPlayerNative;

import java.util.HashMap;
import java.util.Map;

/**
 * The MMC player's video cache, kept by its native library (a folder of prefetched media, bounded
 * in size). Without the library, nothing is configured or cached: config fails, getCached reports
 * (0, 0) and a prefetch ends in onError.
 */
public final class MMCVideoCacheUtil {

    /** Told when a prefetch ends; the map carries the url and the result details. */
    public interface MMCPreloadListener {
        void onCompleted(HashMap<String, String> result);

        void onError(HashMap<String, String> result);
    }

    private MMCVideoCacheUtil() {
    }

    /** Sets up the cache ("cache-dir-path", "max-dir-size"); false when it can't be. */
    public static boolean config(Map<String, String> config) {
        if (!MMCPlayerNative.isMMCPlayerSoLoaded()) {
            return false;
        }
        String[] keys = config.keySet().toArray(new String[0]);
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = config.get(keys[i]);
        }
        return nativeConfig(keys, values);
    }

    /** (content length, cached bytes) of a url, both 0 when unknown. */
    public static Pair<Long, Long> getCached(String url) {
        if (!MMCPlayerNative.isMMCPlayerSoLoaded()) {
            return new Pair<>(0L, 0L);
        }
        long[] cached = nativeGetCached(url);
        return new Pair<>(cached[0], cached[1]);
    }

    /** Prefetches the first cacheSize bytes of a url into cacheDir. */
    public static void cache(String url, long cacheSize, String cacheDir, MMCPreloadListener listener) {
        if (!MMCPlayerNative.isMMCPlayerSoLoaded()) {
            HashMap<String, String> result = new HashMap<>();
            result.put("url", url);
            result.put("error", "mmc player library not loaded");
            listener.onError(result);
            return;
        }
        nativeCache(url, cacheSize, cacheDir, listener);
    }

    /** Stops a running prefetch of the url. */
    public static void abort(String url) {
        if (MMCPlayerNative.isMMCPlayerSoLoaded()) {
            nativeAbort(url);
        }
    }

    /** Deletes every cached file; withRunning also stops the running prefetches. */
    public static void deleteAllCache(boolean withRunning) {
        if (MMCPlayerNative.isMMCPlayerSoLoaded()) {
            nativeDeleteAllCache(withRunning);
        }
    }

    private static native boolean nativeConfig(String[] keys, String[] values);

    private static native long[] nativeGetCached(String url);

    private static native void nativeCache(String url, long cacheSize, String cacheDir, MMCPreloadListener listener);

    private static native void nativeAbort(String url);

    private static native void nativeDeleteAllCache(boolean withRunning);
}
