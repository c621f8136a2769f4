/*
 * A request body that streams a file and reports the running byte count after each chunk it
 * writes.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public final File file;
    public final ProgressListener2 listener;
    public final MediaType mediaType;

    public ProgressRequestBody(MediaType mediaType, File file, ProgressListener2 listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        // Reads the file size on each call; writeTo uses it as the progress total.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            long contentLength = contentLength();

            // Each pass reads at most 2048 bytes into the sink's buffer and flushes before
            // reporting, so a 5000-byte file read in full chunks reports 2048, 4096, then 5000.
            while ((read = source.read(bufferedSink.buffer(), 2048)) != -1) {
                total += read;
                bufferedSink.flush();
                this.listener.onProgress(total, contentLength);
            }
        } finally {
            // Closes the file source even when the write throws.
            Util.closeQuietly(source);
        }
    }


    public interface ProgressListener2 {

        void onProgress(long bytesWritten, long contentLength);

    }

}
