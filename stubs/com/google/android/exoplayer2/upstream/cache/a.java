// Stand-in for ExoPlayer 2's default cache key (shortened name a; not served by any registry reachable here): the
// DataSpec's key, else its uri.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public final class a {
    public static final CacheKeyFactory a = new CacheKeyFactory() {
        @Override
        public String buildCacheKey(DataSpec dataSpec) {
            return dataSpec.g != null ? dataSpec.g : dataSpec.uri.toString();
        }
    };

    private a() {
    }
}
