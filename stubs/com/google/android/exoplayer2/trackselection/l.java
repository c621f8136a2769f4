// Stand-in for ExoPlayer 2's track selector (shortened name l; not served by any registry reachable here). The
// stand-in player selects no track.
package com.google.android.exoplayer2.trackselection;

public abstract class l {
}
