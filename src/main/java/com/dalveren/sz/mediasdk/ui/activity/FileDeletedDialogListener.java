package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

/**
 * Callback of the deleted-file dialog of the sticker duration page: the video is gone, so the page
 * closes as cancelled whichever button is used.
 */
public class FileDeletedDialogListener implements CommonDialog.CommonDialogCallback {
    public final SSZMediaStickerDurationActivity activity;

    public FileDeletedDialogListener(SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        MediaUtils.logInfo("SSZMediaStickerDurationActivity", "video file deleted, close page");
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }

    @Override
    public void onCancel(Dialog dialog) {
        onDiscard(dialog);
    }
}
