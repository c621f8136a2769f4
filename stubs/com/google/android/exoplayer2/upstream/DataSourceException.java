// Stand-in for ExoPlayer 2's DataSourceException (not served by any registry reachable here); reason 0: the position
// is beyond the end of the resource.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class DataSourceException extends IOException {
    public final int reason;

    public DataSourceException(int reason) {
        this.reason = reason;
    }
}
