// Stand-in for ExoPlayer 2's load control (shortened name e0; not served by any registry reachable here): how much
// media a player buffers. The stand-in player loads nothing, so it only holds one.
package com.google.android.exoplayer2;

public interface e0 {
}
