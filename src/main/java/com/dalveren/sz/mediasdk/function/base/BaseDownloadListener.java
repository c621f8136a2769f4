/*
 * Maps download events for a ResourceFunction onto its progress and completion callbacks without
 * touching any of its state: 0 on completion, 1 on cancel, -3 on error.
 */
package com.dalveren.sz.mediasdk.function.base;

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

public final class BaseDownloadListener implements DownloadListener {

    public final ResourceFunction owner;

    public BaseDownloadListener(ResourceFunction owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String key) {
    }

    @Override
    public void onProgress(String key, long offset, long total) {
        // Offset over total as a float, e.g. 300 of 1200 gives 0.25.
        owner.notifyProgress((float) offset / total);
    }

    @Override
    public void onComplete(String key, long total) {
        owner.notifyCompleted(0);
    }

    @Override
    public void onCancel(String key, long offset, long total) {
        owner.notifyCompleted(1);
    }

    @Override
    public void onError(String key, long offset, long total, Exception e) {
        owner.notifyCompleted(-3);
    }

    @Override
    public void onResume(String key, long offset, long total) {
    }

}
