/*
 * Checks a picked image for a human body with HumanSegmentProcessor before accepting it. Decoding
 * and detection run on the calling thread. The loading dialog and its dismissal go through
 * runOnMainThread, and the failure toast goes through runOnUiThread. A positive result passes the
 * media to selectMedia.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.videoengine.graphicprocess.HumanSegmentProcessor;

public final class MediaEngineCheckRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;

    public MediaEngineCheckRunnable(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        SSZLocalMedia media = this.media;
        activity.runOnMainThread(new ShowLoadingDialogRunnable(activity));
        Bitmap bitmap = BitmapUtils.decodeBitmapDefault(media.getPath());
        // A null bitmap skips both the selection and the failure toast, so the only visible effect
        // is the dialog opening and closing.
        if (bitmap != null) {
            if (HumanSegmentProcessor.detectHumanInBitmap(bitmap, true)) {
                activity.selectMedia(media);
            } else {
                activity.runOnUiThread(new HumanBodyToastRunnable(activity));
            }
        }
        // This is queued after any failure toast, and it runs whether detection succeeded, failed
        // or never ran.
        activity.runOnMainThread(() -> activity.dismissProgress());
    }
}
