// Stand-in for ExoPlayer 2's track group array (shortened name e0; not served by any registry reachable here).
package com.google.android.exoplayer2.source;

public final class e0 {
}
