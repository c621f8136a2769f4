// Stand-in for ExoPlayer 2's default allocator (shortened name r; not served by any registry reachable here): the size
// of the buffers a load control hands out (the stand-in player loads nothing).
package com.google.android.exoplayer2.upstream;

public final class r {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public r(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
