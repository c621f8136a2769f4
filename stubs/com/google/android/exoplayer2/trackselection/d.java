// Stand-in for ExoPlayer 2's default track selector (shortened name d; not served by any registry reachable here).
package com.google.android.exoplayer2.trackselection;

public class d extends l {
}
