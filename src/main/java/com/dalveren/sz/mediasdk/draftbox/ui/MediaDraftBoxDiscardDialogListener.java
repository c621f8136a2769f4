/*
 * Handles the draft box discard dialog: confirming logs and finishes the draft box activity, while
 * cancelling only logs and leaves the page open.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class MediaDraftBoxDiscardDialogListener implements CommonDialog.CommonDialogCallback {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxDiscardDialogListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        MediaUtils.logDebug("SSZMediaDraftBoxActivity", "showDiscardDialog confirm");
        activity.finish();
    }

    @Override
    public void onCancel(Dialog dialog) {
        MediaUtils.logDebug("SSZMediaDraftBoxActivity", "showDiscardDialog cancel");
    }
}
