// Stand-in for ExoPlayer 2's CacheKeyFactory (not served by any registry reachable here): the cache key of a DataSpec.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyFactory {
    String buildCacheKey(DataSpec dataSpec);
}
