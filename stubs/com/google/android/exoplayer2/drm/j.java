// Stand-in for ExoPlayer 2's media crypto type (shortened name j; not served by any registry reachable here).
package com.google.android.exoplayer2.drm;

public class j {
}
