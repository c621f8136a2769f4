// Stand-in for ExoPlayer 2's stats data source (shortened name h0; not served by any registry reachable here): reads
// through a data source (a) and counts the bytes read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public final class h0 implements n {
    public final n a;
    public long bytesRead;
    public Uri lastOpenedUri;

    public h0(n dataSource) {
        this.a = dataSource;
    }

    @Override
    public long c(q dataSpec) throws IOException {
        lastOpenedUri = dataSpec.uri;
        long length = a.c(dataSpec);
        lastOpenedUri = a.getUri();
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = a.read(buffer, offset, length);
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return a.getUri();
    }

    @Override
    public void close() throws IOException {
        a.close();
    }
}
