// Stand-in for ExoPlayer 2's CacheDataSink (not served by any registry reachable here): writes a DataSpec's data into
// cache files of at most fragmentSize bytes, each added to the cache when it is full or the sink closes.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSink implements DataSink {
    public final Cache cache;
    public final long fragmentSize;
    public final int bufferSize;

    public DataSpec dataSpec;
    public String key;
    public File file;
    public OutputStream outputStream;
    public long outputStreamBytesWritten;
    public long dataSpecBytesWritten;

    public CacheDataSink(Cache cache, long fragmentSize, int bufferSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
        this.bufferSize = bufferSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        this.key = a.a.buildCacheKey(dataSpec);
        dataSpecBytesWritten = 0;
        openNextOutputStream();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (dataSpec == null) {
            return;
        }
        int written = 0;
        while (written < length) {
            if (outputStreamBytesWritten == fragmentSize) {
                closeCurrentOutputStream();
                openNextOutputStream();
            }
            int toWrite = (int) Math.min(length - written, fragmentSize - outputStreamBytesWritten);
            outputStream.write(buffer, offset + written, toWrite);
            written += toWrite;
            outputStreamBytesWritten += toWrite;
            dataSpecBytesWritten += toWrite;
        }
    }

    @Override
    public void close() throws IOException {
        if (dataSpec == null) {
            return;
        }
        try {
            closeCurrentOutputStream();
        } finally {
            dataSpec = null;
        }
    }

    private void openNextOutputStream() throws IOException {
        long length = dataSpec.f == -1 ? -1 : Math.min(dataSpec.f - dataSpecBytesWritten, fragmentSize);
        file = cache.startFile(key, dataSpec.e + dataSpecBytesWritten, length);
        outputStream = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
        outputStreamBytesWritten = 0;
    }

    private void closeCurrentOutputStream() throws IOException {
        if (outputStream == null) {
            return;
        }
        boolean success = false;
        try {
            outputStream.flush();
            outputStream.close();
            success = true;
        } finally {
            outputStream = null;
            File fileToCommit = file;
            file = null;
            if (success) {
                cache.commitFile(fileToCommit, outputStreamBytesWritten);
            } else {
                fileToCommit.delete();
            }
        }
    }
}
