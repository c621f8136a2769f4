/*
 * Forwards the guide dialog's cancel event to guideDialog.listener.onCancel after logging it. The
 * cast requires the DialogInterface passed in to be a Dialog, and nothing happens while no
 * listener is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class GuideCancelListener implements DialogInterface.OnCancelListener {

    public final GuideDialog guideDialog;

    public GuideCancelListener(GuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (guideDialog.listener != null) {
            MediaUtils.logInfo("SSZMediaGuideDialog", "click guide dialog confirm btn");
            guideDialog.listener.onCancel((Dialog) dialog);
        }
    }
}
