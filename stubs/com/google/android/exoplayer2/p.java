// Stand-in for ExoPlayer 2's base player (shortened name p; not served by any registry reachable here): holds the
// listener wrapper (a) that the player's listener list stores, and the seek in the current window.
package com.google.android.exoplayer2;

public abstract class p implements n0 {

    /** Seeks to a position in the current window. */
    public final void F(long positionMs) {
        t(i(), positionMs);
    }

    /** Seeks to a position in a window. */
    public abstract void t(int windowIndex, long positionMs);

    /** The current window index. */
    public abstract int i();

    /** Wraps one event listener; two wrappers are equal when they hold the same listener. */
    public static final class a {
        public final n0.a listener;

        public a(n0.a listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && ((a) other).listener.equals(listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
