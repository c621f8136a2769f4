/*
 * Sends status -2 for a request id to the music helper's download callback when run; unlike the
 * start, error and success runnables, it records no statistics.
 */
package com.dalveren.sz.mediasdk.bgm;

public final class DownloadStatusRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final int requestId;

    public DownloadStatusRunnable(MusicHelper.DownloadBridge aDownloadBridge, int aRequestId) {
        owner = aDownloadBridge;
        requestId = aRequestId;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onDownloadStatus(-2, requestId);
    }

}
