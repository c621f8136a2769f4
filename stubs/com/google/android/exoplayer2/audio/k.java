// Stand-in for ExoPlayer 2's audio decoder exception (shortened name k; not served by any registry reachable here).
package com.google.android.exoplayer2.audio;

public class k extends Exception {
    public k(String message) {
        super(message);
    }

    public k(String message, Throwable cause) {
        super(message, cause);
    }
}
