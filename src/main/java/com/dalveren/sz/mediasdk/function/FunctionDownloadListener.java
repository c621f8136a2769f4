/*
 * Forwards download events for one PreloadFunction to that owner, updating its shared download
 * fields before notifying it. Completion codes are 0 for success, 1 for cancel and -3 for error;
 * start and resume are ignored.
 */
package com.dalveren.sz.mediasdk.function;

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

public final class FunctionDownloadListener implements DownloadListener {

    public final PreloadFunction owner;

    public FunctionDownloadListener(PreloadFunction owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String key) {
    }

    @Override
    public void onProgress(String key, long offset, long total) {
        owner.downloadTotal = total;
        // Progress is offset over total as a float, e.g. 512 of 2048 bytes gives 0.25.
        // downloadOffset is not written here.
        owner.notifyProgress((float) offset / total);
    }

    @Override
    public void onComplete(String key, long total) {
        owner.downloadCall = null;
        owner.notifyCompleted(0);
    }

    @Override
    public void onCancel(String key, long offset, long total) {
        // Cancel and error reset the offset to 0 and clear downloadCall before notifying, so the
        // owner sees the cleared state when it is notified.
        owner.downloadOffset = 0L;
        owner.downloadTotal = total;
        owner.downloadCall = null;
        owner.notifyCompleted(1);
    }

    @Override
    public void onError(String key, long offset, long total, Exception e) {
        owner.downloadOffset = 0L;
        owner.downloadTotal = total;
        owner.downloadCall = null;
        owner.notifyCompleted(-3);
    }

    @Override
    public void onResume(String key, long offset, long total) {
    }

}
