/*
 * Retry rules for media loading, driven by an SSZPlayerConfig host when one is given. b returns
 * the allowed attempt count. a returns 60000 for three HTTP response codes. c returns a delay in
 * ms built from retryDelaySeconds. In every other case a and c return Long.MIN_VALUE + 1.
 */
package com.dalveren.sz.sszplayer;

import com.google.android.exoplayer2.i0;
import com.google.android.exoplayer2.upstream.b0;
import com.google.android.exoplayer2.upstream.c0;
import com.google.android.exoplayer2.upstream.d0;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

public class SSZLoadErrorPolicy implements c0 {

    public interface Host2 {
    }

    public final Host2 host;

    public SSZLoadErrorPolicy(Host2 host) {
        this.host = host;
    }

    @Override
    public int b(int dataType) {
        if (host != null) {
            // A non-null host must be an SSZPlayerConfig, since it is cast here and in c; the
            // defaults give 3 + 1 = 4.
            SSZPlayerConfig config = (SSZPlayerConfig) host;
            return config.maxRetryCount + 1;
        }
        return dataType == 7 ? 6 : 3;
    }

    @Override
    public long a(int dataType, long totalLoadDuration, IOException e, int loadErrorCount) {
        long result = -9223372036854775807L;
        if (e instanceof b0.d) {
            b0.d exception = (b0.d) e;
            int responseCode = exception.a_4;
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND
                    || responseCode == HttpURLConnection.HTTP_GONE
                    || responseCode == 416) {
                result = 60000L;
            }
        }
        return result;
    }

    @Override
    public long c(int dataType, long totalLoadDuration, IOException e, int loadErrorCount) {
        if (host == null) {
            return -9223372036854775807L;
        } else {
            if ((e instanceof i0)
                    || (e instanceof FileNotFoundException)
                    || (e instanceof d0.h)) {
                return -9223372036854775807L;
            } else {
                SSZPlayerConfig config = (SSZPlayerConfig) host;
                // With the defaults, error counts 1 to 3 yield 3 * 1000 = 3000 ms, and count 4
                // yields Long.MIN_VALUE + 1.
                return loadErrorCount != config.maxRetryCount + 1 ?
                        config.retryDelaySeconds * 1000 : -9223372036854775807L;
            }
        }
    }
}
