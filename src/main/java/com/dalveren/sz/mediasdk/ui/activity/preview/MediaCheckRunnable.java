/*
 * Checks a picked image with a child-face model before accepting it into the template. The bitmap
 * decoding and detection run on whatever thread calls run, while the loading dialog and the
 * dismiss are posted to the UI thread. On a positive result the media goes to selectMedia;
 * otherwise the clear-face toast is posted.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.szthreadkit.MediaHelper;

public final class MediaCheckRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;

    public MediaCheckRunnable(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        SSZLocalMedia media = this.media;
        // The show request is queued before the decode begins, so the dialog is already in the UI
        // queue while the slow work runs.
        activity.runOnUiThread(new ShowLoadingDialogRunnable(activity));
        Bitmap bitmap = BitmapUtils.decodeBitmapDefault(media.getPath());
        // If decoding fails, neither the selection nor the toast happens; the user only sees the
        // dialog open and close.
        if (bitmap != null) {
            if (MediaHelper.detectFaceChild(bitmap, MagicResourcePaths.getFaceChildModelDir(), true)) {
                activity.selectMedia(media);
            } else {
                activity.runOnUiThread(new ClearFaceToastRunnable(activity));
            }
        }
        // The dismiss is posted on every path, including a null bitmap, so the dialog opened above
        // never stays on screen.
        activity.runOnUiThread(() -> activity.dismissProgress());
    }
}
