// Stand-in for ExoPlayer 2's initialization chunk (shortened name k; not served by any registry reachable here): only
// its shared position holder (l), which initialization reads ignore.
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.extractor.PositionHolder;

public final class k {
    public static final PositionHolder l = new PositionHolder();

    private k() {
    }
}
