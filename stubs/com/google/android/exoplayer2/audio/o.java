// Stand-in for ExoPlayer 2's audio renderer event listener (shortened name o; not served by any registry reachable
// here).
package com.google.android.exoplayer2.audio;

public interface o {
}
