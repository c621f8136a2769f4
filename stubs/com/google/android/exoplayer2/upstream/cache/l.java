// Stand-in for ExoPlayer 2's CacheUtil under its shortened name l (not served by any registry reachable here): c is
// getCached, f is remove.
package com.google.android.exoplayer2.upstream.cache;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class l extends CacheUtil {
    private l() {
    }

    public static Pair<Long, Long> c(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory) {
        return getCached(dataSpec, cache, cacheKeyFactory);
    }

    public static void f(Cache cache, String key) {
        remove(cache, key);
    }
}
