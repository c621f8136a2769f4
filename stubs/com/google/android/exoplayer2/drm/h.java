// Stand-in for ExoPlayer 2's framework media crypto (shortened name h; not served by any registry reachable here).
package com.google.android.exoplayer2.drm;

public class h {
}
