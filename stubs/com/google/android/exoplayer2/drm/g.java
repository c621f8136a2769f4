// Stand-in for ExoPlayer 2's DRM session manager (shortened name g; not served by any registry reachable here). The
// app plays clear content only and passes none.
package com.google.android.exoplayer2.drm;

public interface g<T> {
}
