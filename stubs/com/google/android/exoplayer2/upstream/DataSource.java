// Stand-in for ExoPlayer 2's DataSource (not served by any registry reachable here): a readable resource, opened on a
// DataSpec, that tells transfer listeners. Its Factory makes one a reading.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource extends n {
    void addTransferListener(TransferListener transferListener);

    /** Opens the range; returns its length, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    @Override
    default long c(q dataSpec) throws IOException {
        return open(dataSpec);
    }

    default Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    interface Factory extends n.a {
    }
}
