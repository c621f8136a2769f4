/*
 * Dialog callback for the sticker duration activity that sets result code 100, logs the click and
 * finishes the activity, whichever button is used.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class ConfirmDialogListener implements CommonDialog.CommonDialogCallback {
    public final SSZMediaStickerDurationActivity activity;

    public ConfirmDialogListener(final SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        activity.setResult(100);
        MediaUtils.logInfo("SSZMediaStickerDurationActivity", "finish : click confirm btn");
        activity.finish();

    }

    @Override
    public void onCancel(Dialog dialog) {
        // Cancel takes the same path as discard, so both buttons close the page with result 100.
        onDiscard(dialog);
    }
}
