/*
 * Prepares a ChunkedUploader for a resumable upload and starts it. It opens the log file, counts
 * its 256 KB chunks, restores the saved chunk index and upload id from preferences, and sends that
 * chunk.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.File;
import java.util.Objects;

public final class ChunkInitTask implements Runnable {

    public final ChunkedUploader uploader;

    public ChunkInitTask(ChunkedUploader uploader) {
        this.uploader = uploader;
    }

    public final void run() {
        ChunkedUploader uploader = this.uploader;
        Objects.requireNonNull(uploader);
        try {
            uploader.logFile = new File(uploader.filePath);
            // number of 256 KB chunks, rounded up
            if (uploader.logFile.length() % 262144 == 0) {
                uploader.chunkCount = (int) uploader.logFile.length() / 262144;
            } else {
                // Example: a 600000-byte file gives 600000 / 262144 = 2 with a remainder, so
                // chunkCount is 3. The (int) cast applies to the length before the division.
                uploader.chunkCount = (int) uploader.logFile.length() / 262144 + 1;
            }
            uploader.chunkIndex = uploader.prefs.preferences.getInt("KEY_LAST_CHUNK", 0);
            uploader.uploadId = uploader.prefs.preferences.getInt("KEY_LAST_UPLOAD_ID", 0);
            // A saved index past the current chunk count drops the old progress and starts a fresh
            // upload at chunk 0 with upload id 0. An index equal to the count is kept.
            if (uploader.chunkIndex > uploader.chunkCount) {
                uploader.chunkIndex = 0;
                uploader.uploadId = 0;
            }
            XlogLogger.debug(ChunkedUploader.TAG, "chuncks size  is =" + uploader.chunkCount);
            uploader.uploadChunk(uploader.chunkIndex);
        } catch (Exception e) {
            // Any failure, such as an unreadable file, is only printed and no chunk is sent.
            e.printStackTrace();
        }
    }
}
