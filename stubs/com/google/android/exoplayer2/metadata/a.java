// Stand-in for ExoPlayer 2's timed metadata (shortened name a; not served by any registry reachable here).
package com.google.android.exoplayer2.metadata;

public final class a {
}
