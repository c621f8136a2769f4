// Stand-in for ExoPlayer 2's inner player (not served by any registry reachable here): the renderers that the
// renderers factory built, the event listeners and the repeat mode. The player (v0) keeps the playback state.
package com.google.android.exoplayer2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class y {
    /** The renderers, one a track type. */
    public final q[] c;
    /** The event listeners, each wrapped once. */
    public final CopyOnWriteArrayList<p.a> h = new CopyOnWriteArrayList<>();
    /** 0 off, 1 repeat one, 2 repeat all. */
    public int repeatMode;

    public y(q[] renderers) {
        this.c = renderers;
    }

    /** Removes the wrapper of this listener. */
    public void h(n0.a listener) {
        h.remove(new p.a(listener));
    }

    /** Sets the repeat mode. */
    public void y(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
