// Stand-in for ExoPlayer 2's FileDataSource (not served by any registry reachable here): reads a range of a local
// file. f is the uri of the open file. Its shortened name z extends it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource extends BaseDataSource {
    public Uri f;
    public RandomAccessFile file;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSource() {
        super(false);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            f = dataSpec.uri;
            transferInitializing(dataSpec);
            file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            file.seek(dataSpec.e);
            bytesRemaining = dataSpec.f == -1 ? file.length() - dataSpec.e : dataSpec.f;
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new z.a(e);
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead;
        try {
            bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new z.a(e);
        }
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return f;
    }

    @Override
    public void close() throws IOException {
        f = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new z.a(e);
        } finally {
            file = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
