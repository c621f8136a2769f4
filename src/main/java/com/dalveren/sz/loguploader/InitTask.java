/*
 * Runs on an IO thread, started from the LogUploadManager constructor. It gives the manager its
 * file manager and chunked uploader, then points the uploader's listener at the manager's result
 * listener.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;

import com.dalveren.filemanager.FileManager;
import com.dalveren.sz.loguploader.net.continuedtransmission.ChunkedUploader;

public final class InitTask implements Runnable {

    public final LogUploadManager uploader;

    public InitTask(LogUploadManager uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        LogUploadManager uploaderInstance2 = this.uploader;
        Context appContext = UploaderGlobals.appContext;
        uploaderInstance2.fileManager = new FileManager();
        // The uploader is built on the manager's netClient holder, the same holder that
        // fetchConfigList later fills with an OkHttpClient.
        uploaderInstance2.continuedTransmitter = new ChunkedUploader(appContext, uploaderInstance2.netClient);
        uploaderInstance2.continuedTransmitter.listener = uploaderInstance2.uploadResultListener;
    }
}
