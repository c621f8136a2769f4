/*
 * Carries one progress snapshot (bytes downloaded, total bytes and a percentage) and passes the
 * three values unchanged to the helper callback's onProgress2 when run. It does no arithmetic, so
 * the caller must compute percent.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class DownloadProgressRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final long downloadedBytes;
    public final long totalBytes;
    public final int percent;

    public DownloadProgressRunnable(MusicHelper.DownloadBridge aDownloadBridge,
        long aDownloadedBytes,
        long aTotalBytes,
        int aPercent) {
        owner = aDownloadBridge;
        downloadedBytes = aDownloadedBytes;
        totalBytes = aTotalBytes;
        percent = aPercent;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onProgress2(downloadedBytes, totalBytes, percent);
    }

}
