// Stand-in for ExoPlayer 2's DataSink (not served by any registry reachable here): where read data is written, one
// DataSpec at a time.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSink {
    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSink createDataSink();
    }
}
