// Stand-in for ExoPlayer 2's base player (shortened name p; not served by any registry reachable here): holds the
// listener wrapper (a) that the player's listener list stores.
package com.google.android.exoplayer2;

public abstract class p implements n0 {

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
