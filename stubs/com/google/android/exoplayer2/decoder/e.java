// Stand-in for ExoPlayer 2's decoder input buffer (shortened name e; not served by any registry reachable here): the
// sample data, its time and its flags (1 key frame, 4 end of stream, MIN_VALUE decode only).
package com.google.android.exoplayer2.decoder;

import java.nio.ByteBuffer;

public class e {
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean isKeyFrame() {
        return (flags & 1) != 0;
    }

    public boolean isEndOfStream() {
        return (flags & 4) != 0;
    }

    public boolean isDecodeOnly() {
        return (flags & Integer.MIN_VALUE) != 0;
    }

    /** Makes sure the data buffer holds at least this many bytes. */
    public void ensureSpaceForWrite(int length) {
        if (data == null || data.capacity() < length) {
            data = ByteBuffer.allocate(length);
        }
    }

    public void clear() {
        flags = 0;
        if (data != null) {
            data.clear();
        }
    }
}
