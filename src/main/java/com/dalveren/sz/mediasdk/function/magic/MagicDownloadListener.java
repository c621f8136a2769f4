/*
 * Turns download events into calls on the owning MagicDownloadFunction. Complete, resume and error
 * each clear the owner's downloadCall and report a code: 0, 1 and -3 respectively. Progress is
 * forwarded as a fraction, start and completion are logged, and errors go through
 * MediaUtils.logError.
 */
package com.dalveren.sz.mediasdk.function.magic;

import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class MagicDownloadListener implements DownloadListener {
    public final MagicDownloadFunction owner;

    public MagicDownloadListener(MagicDownloadFunction function) {
        this.owner = function;
    }

    @Override
    public void onComplete(String url, long totalBytesWritten) {
        Log.i("SSZMagicFunction", "download onCompleted: url = " + url);
        // downloadCall is cleared on each terminal event except cancel, before the owner is
        // notified.
        owner.downloadCall = null;
        // Reports success using the default result code
        owner.notifyCompleted(0);
    }

    @Override
    public void onResume(String url, long totalBytesWritten, long totalBytesExpected) {
        owner.downloadCall = null;
        // A resumed download is reported as finished with code 1, not with the success code 0.
        owner.notifyCompleted(1);
    }

    @Override
    public void onError(String url, long totalBytesWritten, long totalBytesExpected, Exception err) {
        MediaUtils.logError("SSZMagicFunction", "download onError: url = " + url + " err = " + err, null);
        owner.downloadCall = null;
        owner.notifyCompleted(-3);
    }

    /**
     * Cancel is ignored: downloadCall stays set and the owner receives no completion code.
     */
    @Override
    public void onCancel(String url, long totalBytesWritten, long totalBytesExpected) {

    }


    @Override
    public void onProgress(String url, long progress, long total) {
        // Float division gives the fraction, e.g. 250 of 1000 is 0.25. A total of 0 yields NaN or
        // Infinity instead of throwing.
        owner.notifyProgress(progress / (float) total);
    }

    @Override
    public void onStart(String url) {
        Log.i("SSZMagicFunction", "download onStart: url = " + url);
    }
}
