/*
 * When run, tells the music helper's download callback that a request id has status 3, and does
 * nothing else.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class DownloadPendingRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final int requestId;

    public DownloadPendingRunnable(MusicHelper.DownloadBridge aDownloadBridge, int aRequestId) {
        owner = aDownloadBridge;
        requestId = aRequestId;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onDownloadStatus(3, requestId);
    }

}
