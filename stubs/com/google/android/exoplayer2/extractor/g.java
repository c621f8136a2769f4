// Stand-in for ExoPlayer 2's Extractor (shortened name g; not served by any registry reachable here): parses a
// container from an input; b returns 0 to go on, 1 to read from the holder's position next, -1 at the end.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface g {
    int b(d input, PositionHolder seekPosition) throws IOException, InterruptedException;
}
