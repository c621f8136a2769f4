// Stand-in for ExoPlayer 2's video renderer event listener (shortened name r; not served by any registry reachable
// here).
package com.google.android.exoplayer2.video;

public interface r {
}
