// Stand-in for ExoPlayer 2's load error handling policy (shortened name c0; not served by any registry reachable here):
// how often a load of a data type is retried (b), how long a failing track is put aside (a) and how long to wait
// before a retry (c); -9223372036854775807 (unset) means "not" / "fail now".
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface c0 {
    long a(int dataType, long loadDurationMs, IOException exception, int errorCount);

    int b(int dataType);

    long c(int dataType, long loadDurationMs, IOException exception, int errorCount);
}
