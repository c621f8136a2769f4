/*
 * Waits until every bundle worker of one sync has counted down the shared latch, then deletes
 * diffDir. It then tells the sync listener the result, creating js.lock first whenever it reports
 * success. When diffs are disabled it reports success without reading the flag.
 */
package com.ixtefen.reactpush.v3.download;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadCompletionThread extends Thread {
    public final BundleDownloader downloader;
    public final CountDownLatch doneLatch;
    public final AtomicBoolean successFlag;
    public final File lockFile;
    public final AtomicReference<Exception> errorRef;

    public DownloadCompletionThread(BundleDownloader downloader,
                                    CountDownLatch doneLatch,
                                    AtomicBoolean successFlag,
                                    File lockFile,
                                    AtomicReference<Exception> errorRef) {
        super();
        this.downloader = downloader;
        this.doneLatch = doneLatch;
        this.successFlag = successFlag;
        this.lockFile = lockFile;
        this.errorRef = errorRef;
    }

    @Override
    public void run() {
        // The caller must size the latch to the bundle count; a latch that never reaches zero
        // blocks this thread indefinitely.
        try {
            // wait for all bundles to complete
            doneLatch.await();

            // clean up diff files
            FileUtils.delete(new File(downloader.diffDir));

            // initiate callbacks
            if (downloader.diffEnabled) {
                // Only failed full downloads clear successFlag, and errorRef then holds the
                // exception set by the last of them.
                if (successFlag.get()) {
                    // finished patches for all bundles
                    lockFile.createNewFile();   // create lock file to indicate successful sync
                    downloader.syncListener.onSuccess(true);
                } else {
                    // one or more bundles failed
                    downloader.syncListener.onFailure(errorRef.get());
                }
            } else {
                // Without diffs the flag is ignored and success is reported as soon as the lock
                // file is created.
                lockFile.createNewFile();
                downloader.syncListener.onSuccess(true);
            }
        } catch (IOException | InterruptedException e) {
            // waiting or creating lock file failed
            PixelDensity.errorLogger.onError(e);
            // A failure to wait or to create the lock file reaches the listener as a failure, even
            // if every bundle succeeded.
            downloader.syncListener.onFailure(e);
        }
    }
}
