// Stand-in for ExoPlayer 2's bandwidth meter (shortened name h; not served by any registry reachable here).
package com.google.android.exoplayer2.upstream;

public interface h {
    /** The estimated bitrate in bits per second. */
    long getBitrateEstimate();
}
