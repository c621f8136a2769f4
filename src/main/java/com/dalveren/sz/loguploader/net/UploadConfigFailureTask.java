/*
 * Runs on the main thread after the upload-config request fails. It logs the error message as a
 * warning and leaves all upload state as it was.
 */
package com.dalveren.sz.loguploader.net;

import com.dalveren.sz.loguploader.LogUploadManager;
import com.dalveren.sz.loguploader.LogUploadManager.UploadListener;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.IOException;
import java.util.Objects;

public final class UploadConfigFailureTask implements Runnable {

    public final UploadCallback owner;
    public final IOException error;

    public UploadConfigFailureTask(UploadCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public final void run() {
        UploadCallback owner = this.owner;
        String message = error.getMessage();
        // The cast throws ClassCastException if the owner is not an UploadListener; otherwise this
        // line only null-checks it.
        Objects.requireNonNull((UploadListener) owner);
        XlogLogger.warn(LogUploadManager.TAG, "get upload config onFail  error " + message);
    }
}
