/*
 * Turns download events into calls on the owning MusicDownloadFunction without any logging.
 * Complete, resume and error clear downloadCall and report 0, 1 and -3. Progress is forwarded as a
 * fraction, and start and cancel do nothing.
 */
package com.dalveren.sz.mediasdk.function.music;

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;

public final class MusicDownloadListener implements DownloadListener {
    public final MusicDownloadFunction owner;

    public MusicDownloadListener(MusicDownloadFunction function) {
        this.owner = function;
    }

    @Override
    public void onComplete(String url, long totalBytesWritten) {
        owner.downloadCall = null;
        // Reports success using the default result code
        owner.notifyCompleted(0);
    }

    @Override
    public void onResume(String url, long totalBytesWritten, long totalBytesExpected) {
        owner.downloadCall = null;
        // A resume is reported as 1, which is distinct from the success code 0.
        owner.notifyCompleted(1);
    }

    @Override
    public void onError(String url, long totalBytesWritten, long totalBytesExpected, Exception err) {
        owner.downloadCall = null;
        owner.notifyCompleted(-3);
    }

    /**
     * Cancel leaves downloadCall set and reports nothing to the owner.
     */
    @Override
    public void onCancel(String url, long totalBytesWritten, long totalBytesExpected) {

    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onProgress(String url, long progress, long total) {
        // Float division gives the fraction, e.g. 300 of 1200 is 0.25. A total of 0 yields NaN or
        // Infinity instead of an exception.
        owner.notifyProgress(progress / (float) total);
    }
}
