// Stand-in for ExoPlayer 2's default load control (shortened name u; not served by any registry reachable here): the
// buffer sizes and durations it is given (the stand-in player loads nothing).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.r;

public class u implements e0 {
    public final r allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferBytes;
    public final boolean prioritizeTimeOverSizeThresholds;
    public final int backBufferDurationMs;
    public final boolean retainBackBufferFromKeyframe;

    public u() {
        this(new r(true, 65536), 15000, 50000, 2500, 5000, -1, -1, true, 0, false);
    }

    public u(r allocator, int minAudioBufferMs, int minVideoBufferMs, int maxBufferMs, int bufferForPlaybackMs,
             int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
             int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        this.allocator = allocator;
        this.minBufferMs = Math.max(minAudioBufferMs, minVideoBufferMs);
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.backBufferDurationMs = backBufferDurationMs;
        this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
    }
}
