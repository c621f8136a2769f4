// Stand-in for ExoPlayer 2's default extractor input (shortened name d; not served by any registry reachable here):
// reads from a data source, counting the stream position; d reads fully, a skips.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.n;

import java.io.EOFException;
import java.io.IOException;

public final class d {
    public final n dataSource;
    public final long streamLength;
    public long position;

    public d(n dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = length;
    }

    /** Reads length bytes; false when the input ended before any byte and allowEndOfInput is set. */
    public boolean d(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int done = 0;
        while (done < length) {
            int read = dataSource.read(target, offset + done, length - done);
            if (read == -1) {
                if (done == 0 && allowEndOfInput) {
                    return false;
                }
                throw new EOFException();
            }
            done += read;
        }
        position += length;
        return true;
    }

    /** Skips length bytes, with d's end-of-input rule. */
    public boolean a(int length, boolean allowEndOfInput) throws IOException {
        byte[] scratch = new byte[Math.min(Math.max(length, 1), 4096)];
        int left = length;
        while (left > 0) {
            int chunk = Math.min(left, scratch.length);
            if (!d(scratch, 0, chunk, allowEndOfInput && left == length)) {
                return false;
            }
            left -= chunk;
        }
        return true;
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        return streamLength;
    }
}
