// Stand-in for ExoPlayer 2's track selection array (shortened name j; not served by any registry reachable here).
package com.google.android.exoplayer2.trackselection;

public final class j {
}
