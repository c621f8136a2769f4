// Stand-in for ExoPlayer 2's DASH representation (shortened name i; not served by any registry reachable here): its
// base url (b) and cache key (h).
package com.google.android.exoplayer2.source.dash.manifest;

public class i {
    public final String b;
    public final String cacheKey;

    public i(String baseUrl, String cacheKey) {
        this.b = baseUrl;
        this.cacheKey = cacheKey;
    }

    public String h() {
        return cacheKey;
    }
}
