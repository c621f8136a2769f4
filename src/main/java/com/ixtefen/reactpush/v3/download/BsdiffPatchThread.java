/*
 * Worker thread that rebuilds one bundle from an old bundle file and a patch file. It writes to a
 * ".tmp" sibling first and keeps the result only when its MD5 matches the bundle's expected MD5.
 * On success it reports SUCCESS and counts down the shared latch itself. On any failure it reports
 * FAILED and hands the bundle to BundleDownloader.downloadBundle with the same latch, flag and
 * error holder, so the download's callback does the count-down instead.
 */
package com.ixtefen.reactpush.v3.download;

import com.facebook.common.internal.Files;
import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.DownloadStatus;
import com.dalveren.bsdiff.BSDiff;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BsdiffPatchThread extends Thread {
    public final BundleDownloader downloader;
    public final String appName;
    public final String appVersion;
    public final File oldBundleFile;
    public final File newBundleFile;
    public final File patchFile;
    public final ReactBundle bundle;
    /**
     * Shared by all bundle workers of one sync; this thread counts it down only on success and
     * passes successFlag and errorRef unchanged to the fallback download.
     */
    public final CountDownLatch doneLatch;
    public final AtomicBoolean successFlag;
    public final AtomicReference<Exception> errorRef;

    public BsdiffPatchThread(BundleDownloader downloader,
                             String appName,
                             String appVersion,
                             File oldBundleFile,
                             File newBundleFile,
                             File patchFile,
                             ReactBundle bundle,
                             CountDownLatch doneLatch,
                             AtomicBoolean successFlag,
                             AtomicReference<Exception> errorRef) {
        super();
        this.downloader = downloader;
        this.appName = appName;
        this.appVersion = appVersion;
        this.oldBundleFile = oldBundleFile;
        this.newBundleFile = newBundleFile;
        this.patchFile = patchFile;
        this.bundle = bundle;
        this.doneLatch = doneLatch;
        this.successFlag = successFlag;
        this.errorRef = errorRef;
    }

    @Override
    public void run() {
        // Stays false unless the MD5 check passes, so a missing input file, a nonzero status or
        // any thrown error all lead to the fallback download below.
        boolean patchSuccess = false;
        try {
            // If either file is missing, nothing is attempted and no tracker event is sent here,
            // but the fallback path below still runs.
            if(oldBundleFile.exists() && patchFile.exists()) {
                // The output goes to a temporary path so an unverified result never replaces
                // newBundleFile; e.g. "home.bundle" is first written as "home.bundle.tmp".
                File tmpFile = new File(newBundleFile.getPath() + ".tmp");
                int status = BSDiff.a(
                        oldBundleFile.getPath(),
                        patchFile.getPath(),
                        tmpFile.getPath());
                // Only status 0 goes on to MD5 verification; any other value is logged and sent to
                // the tracker as an error code.
                if (status == 0) {
                    //check file md5
                    String md5 = Md5Util2.md5Hex(Files.toByteArray(tmpFile));
                    if(bundle.getMd5().equals(md5)) {
                        // The existing target is deleted before the verified temp file is renamed
                        // into its place.
                        newBundleFile.delete();
                        tmpFile.renameTo(newBundleFile);
                        patchSuccess = true;
                    } else {
                        PixelDensity.errorLogger.info(
                                     "Failed to patch " + oldBundleFile.getPath()
                                             + ". MD5 is " + md5 + ", expected " + bundle.getMd5());
                        PixelDensity.eventTracker.onReady(appName, appVersion, bundle.getName(), false,
                                "MD5 mismatch: " + md5 + ", expected " + bundle.getMd5());
                        tmpFile.delete();
                    }
                } else {
                    PixelDensity.errorLogger.info(
                                 "Failed to patch " + oldBundleFile.getPath()
                                         + ". Status is " + status);
                    PixelDensity.eventTracker.onReady(appName, appVersion, bundle.getName(), false,
                                "Error code: " + status);
                    tmpFile.delete();
                }
            }
        } catch (Throwable e) {
             // Throwable is caught, so even errors fall through to the fallback download below.
             PixelDensity.errorLogger.onError(e);
             PixelDensity.eventTracker.onReady(appName, appVersion, bundle.getName(), false, e.getMessage());
        }
        // Each branch finishes this bundle's work: the first counts down the latch directly, and
        // the second leaves that to the callback of downloadBundle.
        if(patchSuccess) {
            PixelDensity.eventTracker.onReady(appName, appVersion, bundle.getName(), true, null);
            PixelDensity.errorLogger.info("Patched " + oldBundleFile.getPath() + " successfully");
            downloader.reportStatus(bundle, DownloadStatus.SUCCESS);
            doneLatch.countDown();
        } else {
            downloader.reportStatus(bundle, DownloadStatus.FAILED);
            PixelDensity.errorLogger.info("Failed to patch " + oldBundleFile.getPath() + ", falling back to downloading");
            // The fallback shares the same latch, flag and error holder, so a failed download
            // marks the whole sync as failed.
            downloader.downloadBundle(bundle, doneLatch, successFlag, errorRef);
        }
    }
}
