/*
 * Runs one diff-based sync. It fetches a diff zip into bundleDir and looks for per-bundle patches
 * in a freshly emptied diffDir. For each bundle it then skips it, downloads it in full, or patches
 * it with BsdiffPatchThread, and all of these share one latch sized to the bundle count. A
 * DownloadCompletionThread waits on that latch and reports the result. If the zip fails, every
 * bundle goes to the legacy downloader instead.
 */
package com.ixtefen.reactpush.v3.download;

import android.net.Uri;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.DownloadStatus;
import com.ixtefen.reactpush.util.Downloader;
import com.ixtefen.reactpush.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import okhttp3.Call;

public class DiffDownloadThread extends Thread {
    public final BundleDownloader downloader;
    public final String url;
    public final List<BundleDiff> bundles;

    public DiffDownloadThread(BundleDownloader downloader, String url, List<BundleDiff> bundles) {
        this.downloader = downloader;
        this.url = url;
        this.bundles = bundles;
    }

    @Override
    public void run() {
        // The name and version come from a last URL segment like "<app>-<version>.zip", e.g.
        // "shop-42.zip" gives "shop" and "42". Text after a second dash is ignored, and any
        // failure leaves both null rather than stopping the sync.
        String appName;
        String appVersion;
        try {
            String fileName = Uri.parse(url).getLastPathSegment();
            String[] parts = fileName.substring(0, fileName.lastIndexOf(".zip"))
                    .split(Pattern.quote("-"));
            appName = parts[0];
            appVersion = parts[1];
        } catch (Exception e) {
            appName = null;
            appVersion = null;
        }
        // Final copies are needed because the anonymous callback below captures them.
        String appNameFinal = appName;
        String appVersionFinal = appVersion;
        try {
            // download diff zip
            String destPath = new File(downloader.bundleDir, "diff.zip").getPath();
            // diffDir is wiped and recreated so .patch files from an earlier run cannot be taken
            // for this zip's patches.
            File outputFolder = new File(downloader.diffDir);
            FileUtils.delete(outputFolder);
            outputFolder.mkdirs();

            // It receives both the zip path and diffDir; the patch lookup in onDownloaded expects
            // <name>.patch files inside diffDir.
            new com.ixtefen.reactpush.util.BundleDownloader(
                    downloader.client, destPath, downloader.diffDir, url, new Downloader.DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    PixelDensity.eventTracker.onUpdated(appNameFinal, appVersionFinal, true, null);
                    PixelDensity.eventTracker.onNotModified(
                            appNameFinal, appVersionFinal, true, null);
                    // apply diff
                    File lockFile = new File(downloader.bundleDir, "js.lock");
                    String sourceDir = lockFile.exists() ? downloader.bundleDir : downloader.installedDir;
                    if (lockFile.exists()) {
                        lockFile.delete();
                    }
                    // Every branch of the loop must lead to exactly one countDown, made directly,
                    // through the callback of downloadBundle, or through BsdiffPatchThread;
                    // otherwise the completion thread waits forever. An empty list gives a zero
                    // latch, so completion proceeds at once.
                    CountDownLatch latch = new CountDownLatch(bundles.size());
                    // Starts true and only a failed full download sets it false, so a patch
                    // failure that recovers through a download still counts as success.
                    AtomicBoolean success = new AtomicBoolean(true);
                    AtomicReference<Exception> errorRef = new AtomicReference<>();
                    PixelDensity.reporter.info(bundles.size() + " bundles need to be handled");
                    for (BundleDiff diff : bundles) {
                        // For a deleted bundle the name is read from the pair's first element; the
                        // bundle is only logged and counted down.
                        if (diff.isBundleDeleted()) {
                            PixelDensity.errorLogger.info(((ReactBundle) diff.getBundle().first).getName()
                                    + " is deleted, ignoring");
                            PixelDensity.reporter.info(((ReactBundle) diff.getBundle().first).getName()
                                    + " is deleted, ignoring");
                            latch.countDown();
                            continue;
                        }
                        // Every later step works on the pair's second element.
                        ReactBundle newBundle = (ReactBundle) diff.getBundle().second;
                        // A file already in bundleDir with the expected MD5 is skipped, which
                        // avoids redoing bundles that are already in place.
                        if (Md5Util2.verify(
                                new File(downloader.bundleDir, newBundle.getName().concat(".bundle")),
                                newBundle.getMd5())) {
                            PixelDensity.errorLogger.info(newBundle.getName() + " is already downloaded, skipping");
                            PixelDensity.reporter.info(newBundle.getName() + " is already downloaded, skipping");
                            latch.countDown();
                            continue;
                        }
                        // A new bundle has no old file to patch against, so it is downloaded in
                        // full.
                        if (diff.isBundleNew()) {
                            PixelDensity.errorLogger.info(
                                    newBundle.getName() + " is newly added, downloading from network");
                            downloader.downloadBundle(
                                    (ReactBundle) diff.getBundle().second, latch, success, errorRef);
                            continue;
                        }
                        String patchName = newBundle.getName().concat(".patch");
                        File patchFile = new File(downloader.diffDir, patchName);
                        // Patching reads the old file from sourceDir and writes into bundleDir; if
                        // patching fails, the patch thread falls back to a full download on its
                        // own.
                        if (patchFile.exists()) {
                            PixelDensity.errorLogger.info(patchName + " exists, patching");
                            downloader.reportStatus(newBundle, DownloadStatus.PROGRESS);
                            String bundleFileName = newBundle.getName().concat(".bundle");
                            File oldBundleFile = new File(sourceDir, bundleFileName);
                            File newBundleFile = new File(downloader.bundleDir, bundleFileName);
                            new BsdiffPatchThread(downloader, appNameFinal, appVersionFinal, oldBundleFile,
                                    newBundleFile, patchFile, newBundle, latch, success, errorRef).start();
                        } else {
                            PixelDensity.errorLogger.info(patchName + " doesn't exist, falling back to downloading");
                            downloader.downloadBundle(newBundle, latch, success, errorRef);
                        }
                    }
                    // From here the completion thread handles lockFile, which it recreates only
                    // after every bundle has counted down.
                    new DownloadCompletionThread(downloader, latch, success, lockFile, errorRef).start();
                }

                @Override
                public void onFailed(Call call, Exception e) {
                    if (call != null) {
                        PixelDensity.eventTracker.onUpdated(
                                appNameFinal, appVersionFinal, false, e != null ? e.getMessage() : null);
                    } else {
                        PixelDensity.eventTracker.onUpdated(appNameFinal, appVersionFinal, true, null);
                        PixelDensity.eventTracker.onNotModified(
                                appNameFinal, appVersionFinal, false, e != null ? e.getMessage() : null);
                    }
                    downloader.legacyDownloader.downloadBundles(bundles);
                }
            }).start3();
        } catch (Exception e) {
            // An error while preparing or starting the zip download only reaches the tracker;
            // neither the listener nor the fallback is called.
            PixelDensity.eventTracker.onUpdated(appNameFinal, appVersionFinal, false, e.getMessage());
        }
    }
}
