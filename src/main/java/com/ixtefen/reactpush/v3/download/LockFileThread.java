/*
 * Creates js.lock, the same marker DownloadCompletionThread creates, then calls onSuccess(false)
 * on the sync listener.
 */
package com.ixtefen.reactpush.v3.download;

import com.ixtefen.reactpush.PixelDensity;

import java.io.File;
import java.io.IOException;

/**
 * Creates the lock file in the bundle directory and reports an unsuccessful finish.
 */
public class LockFileThread extends Thread {
    public final BundleDownloader downloader;

    public LockFileThread(BundleDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        File lockFile = new File(downloader.bundleDir, "js.lock");
        try {
            // A failure to create the lock is only logged, and the listener is still called
            // afterwards.
            lockFile.createNewFile();
        } catch (IOException e) {
            PixelDensity.errorLogger.onError(e);
        }
        downloader.syncListener.onSuccess(false);
    }
}
