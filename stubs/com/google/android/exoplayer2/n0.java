// Stand-in for ExoPlayer 2's Player interface (shortened name n0; ExoPlayer is not served by any registry reachable
// here): what the app asks of a player, with its event listener (a), text part (b) and video part (c).
package com.google.android.exoplayer2;

import android.os.Looper;

import com.google.android.exoplayer2.source.e0;
import com.google.android.exoplayer2.trackselection.j;

public interface n0 {
    /** Playback states: 1 idle, 2 buffering, 3 ready, 4 ended. */
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** The looper the player is driven from and calls its listeners on. */
    Looper p();

    /** Adds an event listener. */
    void v(a listener);

    /** Removes an event listener. */
    void h(a listener);

    /** The video part, or null. */
    c k();

    /** The text part, or null. */
    b s();

    /** Whether an ad is playing (never here). */
    boolean e();

    /** The playback state (1 to 4). */
    int d();

    /** Whether playback goes on once the player is ready. */
    boolean c();

    /** Player events; each does nothing unless overridden. */
    interface a {
        /** The play-when-ready flag or the playback state changed. */
        default void z(boolean playWhenReady, int playbackState) {
        }

        /** Playing started (true) or stopped (false). */
        default void F(boolean isPlaying) {
        }

        /** Playback failed. */
        default void u(x error) {
        }

        /** The tracks changed. */
        default void o(e0 trackGroups, j trackSelections) {
        }

        /** A seek was handled. */
        default void j() {
        }

        /** The position jumped (the reason code). */
        default void r(int reason) {
        }
    }

    /** The text part of a player. */
    interface b {
    }

    /** The video part of a player. */
    interface c {
    }
}
