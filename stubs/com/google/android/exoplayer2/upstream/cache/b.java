// Stand-in for ExoPlayer 2's Cache under its shortened name b (not served by any registry reachable here).
package com.google.android.exoplayer2.upstream.cache;

public interface b extends Cache {
}
