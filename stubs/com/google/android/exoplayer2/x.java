// Stand-in for ExoPlayer 2's playback exception (shortened name x; not served by any registry reachable here): a
// failure of a source (type 0), a renderer (1) or an unexpected one (2).
package com.google.android.exoplayer2;

public final class x extends Exception {
    public final int a_4;

    public x(int type, Throwable cause) {
        super(cause);
        this.a_4 = type;
    }

    /** A renderer failure. */
    public static x a(Exception cause, int rendererIndex) {
        return new x(1, cause);
    }

    /** The renderer's exception; only for type 1. */
    public Exception c() {
        if (a_4 != 1) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }

    /** The unexpected exception; only for type 2. */
    public Exception e() {
        if (a_4 != 2) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }
}
