// Stand-in for ExoPlayer 2's loader (shortened name d0; not served by any registry reachable here): only its failure h,
// a load that broke on an unexpected exception.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class d0 {
    private d0() {
    }

    public static final class h extends IOException {
        public h(Throwable cause) {
            super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
        }
    }
}
