// Stand-in for ExoPlayer 2's video frame metadata listener (shortened name n; not served by any registry reachable
// here): told when a frame is about to be shown.
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.b0;

public interface n {
    void b(long presentationTimeUs, long releaseTimeNs, b0 format);
}
