// Stand-in for ExoPlayer 2's content data source (not served by any registry reachable here): reads a range of a
// content: uri through the content resolver.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ContentDataSource extends BaseDataSource {
    public final Context context;
    public Uri uri;
    public InputStream inputStream;
    public long bytesRemaining;

    public ContentDataSource(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            throw new FileNotFoundException("Could not open input stream for: " + uri);
        }
        long skip = dataSpec.e;
        while (skip > 0) {
            long skipped = inputStream.skip(skip);
            if (skipped <= 0) {
                throw new EOFException();
            }
            skip -= skipped;
        }
        bytesRemaining = dataSpec.f;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int toRead = bytesRemaining == -1 ? readLength : (int) Math.min(readLength, bytesRemaining);
        int bytesRead = inputStream.read(buffer, offset, toRead);
        if (bytesRead == -1) {
            if (bytesRemaining != -1) {
                throw new EOFException();
            }
            return -1;
        }
        if (bytesRemaining != -1) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            if (inputStream != null) {
                inputStream = null;
                transferEnded();
            }
        }
    }
}
