// Stand-in for ExoPlayer 2's default bandwidth meter (shortened name s; not served by any registry reachable here),
// built with a. The stand-in player loads nothing, so the estimate stays the initial one.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class s implements h {
    public final long initialBitrateEstimate;

    public s(long initialBitrateEstimate) {
        this.initialBitrateEstimate = initialBitrateEstimate;
    }

    @Override
    public long getBitrateEstimate() {
        return initialBitrateEstimate;
    }

    public static final class a {
        public final Context context;
        public long initialBitrateEstimate = 1_000_000L;

        public a(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public s a() {
            return new s(initialBitrateEstimate);
        }
    }
}
