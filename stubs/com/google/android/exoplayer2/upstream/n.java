// Stand-in for ExoPlayer 2's DataSource under its shortened name n (not served by any registry reachable here): a
// readable resource opened with c; a is its factory. The public DataSource extends it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface n {
    /** Opens the range; returns its length, or -1 when unknown. */
    long c(q dataSpec) throws IOException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface a {
        DataSource createDataSource();
    }
}
