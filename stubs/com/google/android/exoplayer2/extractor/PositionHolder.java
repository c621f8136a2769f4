// Stand-in for ExoPlayer 2's position holder (not served by any registry reachable here): where an extractor asks to
// read from next.
package com.google.android.exoplayer2.extractor;

public final class PositionHolder {
    public long position;
}
