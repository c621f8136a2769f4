// Stand-in for ExoPlayer 2's decoder output buffer (shortened name f; not served by any registry reachable here): a
// decoded frame's time and flags (MIN_VALUE decode only); release hands it back to its decoder.
package com.google.android.exoplayer2.decoder;

public abstract class f {
    public long timeUs;
    public int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isDecodeOnly() {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    public abstract void release();
}
