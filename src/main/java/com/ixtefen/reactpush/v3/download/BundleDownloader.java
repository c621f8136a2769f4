/*
 * Holds the shared settings of one bundle sync: the HTTP client, the directories, the bundle
 * names, the listener and the diff switch. The patch, diff and completion threads all read these.
 * It offers a full bundle download that reports into a shared latch, success flag and error
 * holder. It also keeps a legacy downloader, which DiffDownloadThread uses when the diff zip
 * cannot be fetched.
 */
package com.ixtefen.reactpush.v3.download;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.DownloadStatus;
import com.ixtefen.reactpush.util.Downloader;
import com.ixtefen.reactpush.v2.sync.SyncCallback;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleDownloader {
    public final OkHttpClient client;
    public final Set<String> bundleNames;
    public final Boolean diffEnabled;
    public final String installedDir;
    public final String bundleDir;
    public final SyncCallback syncListener;
    public final String diffDir;
    public final com.ixtefen.reactpush.v2.download.BundleDownloader legacyDownloader;

    public BundleDownloader(OkHttpClient client,
                            String installedDir,
                            String bundleDir,
                            Set<String> bundleNames,
                            SyncCallback syncListener,
                            Boolean diffEnabled) {
        this.client = client;
        this.installedDir = installedDir;
        this.bundleDir = bundleDir;
        this.syncListener = syncListener;
        // The legacy downloader gets the same client, bundleDir and listener, so its downloads
        // land in the same directory and report to the same listener.
        legacyDownloader = new com.ixtefen.reactpush.v2.download.BundleDownloader(
                client, bundleDir, syncListener);
        // The directories are created at construction; diffDir is bundleDir/diff, which
        // DiffDownloadThread clears and then searches for .patch files.
        new File(bundleDir).mkdirs();
        diffDir = new File(bundleDir, "diff").getPath();
        new File(diffDir).mkdirs();
        this.bundleNames = bundleNames;
        this.diffEnabled = diffEnabled;
    }

    /**
     * Both callbacks count the latch down. Only a failure clears the success flag and records its
     * exception, so after several failures errorRef holds the last one set. The file is saved as
     * bundleDir/<name>.bundle, e.g. "home" becomes "home.bundle".
     */
    public final void downloadBundle(ReactBundle bundle, final CountDownLatch latch, final AtomicBoolean success, final AtomicReference<Exception> errorRef) {
        Downloader.DownloadCallback downloadCallback = new Downloader.DownloadCallback() {
            @Override
            public void onFailed(Call call, Exception e) {
                success.set(false);
                errorRef.set(e);
                latch.countDown();
            }

            @Override
            public void onDownloaded(File file) {
                latch.countDown();
            }
        };
        final String destPath = new File(bundleDir, bundle.getName().concat(".bundle")).getPath();
        new Downloader(client, destPath, bundle.getUrl(), downloadCallback).start2();
    }

    /**
     * A null bundle is ignored; the log line joins name and status with no separator, e.g.
     * "Patching: homeSUCCESS".
     */
    public final void reportStatus(com.ixtefen.reactpush.data.ReactBundle bundle, DownloadStatus status) {
        if (bundle != null) {
            PixelDensity.errorLogger.info("Patching: " + bundle.getName() + status.name());
            PixelDensity.reporter.onStatus("Downloading: " + bundle.getName(), status);
        }
    }
}
