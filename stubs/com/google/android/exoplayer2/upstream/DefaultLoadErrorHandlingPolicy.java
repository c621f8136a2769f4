// Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy (not served by any registry reachable here): 3 retries (6
// for data type 7), a track answered 404, 410 or 416 is put aside for a minute, a parse error or a missing file fails
// at once, other errors are retried after a second. Its shortened name x extends it.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.i0;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DefaultLoadErrorHandlingPolicy implements c0 {
    public static final long TIME_UNSET = -9223372036854775807L;

    @Override
    public long a(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if (exception instanceof b0.d) {
            int responseCode = ((b0.d) exception).a_4;
            if (responseCode == 404 || responseCode == 410 || responseCode == 416) {
                return 60000L;
            }
        }
        return TIME_UNSET;
    }

    @Override
    public int b(int dataType) {
        return dataType == 7 ? 6 : 3;
    }

    @Override
    public long c(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if (exception instanceof i0 || exception instanceof FileNotFoundException || exception instanceof d0.h) {
            return TIME_UNSET;
        }
        return 1000L;
    }
}
