// Stand-in for ExoPlayer 2's parser exception (shortened name i0; not served by any registry reachable here).
package com.google.android.exoplayer2;

import java.io.IOException;

public class i0 extends IOException {
    public i0(String message) {
        super(message);
    }
}
