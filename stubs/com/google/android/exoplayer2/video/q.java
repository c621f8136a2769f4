// Stand-in for ExoPlayer 2's video listener (shortened name q; not served by any registry reachable here).
package com.google.android.exoplayer2.video;

public interface q {
    /** The video size changed. */
    default void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
