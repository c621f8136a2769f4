// Stand-in for ExoPlayer 2's TeeDataSource (not served by any registry reachable here): reads from a source and writes
// what it reads into a sink.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class TeeDataSource implements DataSource {
    public final DataSource upstream;
    public final DataSink dataSink;
    public boolean dataSinkNeedsClosing;
    public long bytesRemaining;

    public TeeDataSource(DataSource upstream, DataSink dataSink) {
        this.upstream = upstream;
        this.dataSink = dataSink;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        bytesRemaining = upstream.open(dataSpec);
        if (bytesRemaining == 0) {
            return 0;
        }
        DataSpec sinkSpec = dataSpec;
        if (dataSpec.f == -1 && bytesRemaining != -1) {
            sinkSpec = new DataSpec(dataSpec.uri, dataSpec.b, dataSpec.c, dataSpec.d, dataSpec.e, bytesRemaining,
                    dataSpec.g, dataSpec.h);
        }
        dataSinkNeedsClosing = true;
        dataSink.open(sinkSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead = upstream.read(buffer, offset, readLength);
        if (bytesRead > 0) {
            dataSink.write(buffer, offset, bytesRead);
            if (bytesRemaining != -1) {
                bytesRemaining -= bytesRead;
            }
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        try {
            upstream.close();
        } finally {
            if (dataSinkNeedsClosing) {
                dataSinkNeedsClosing = false;
                dataSink.close();
            }
        }
    }
}
