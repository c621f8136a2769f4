/*
 * Handles a click on the guide dialog's confirm button by logging it and calling
 * guideDialog.listener.onConfirm with the dialog given at construction. Nothing happens while no
 * listener is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class GuideConfirmClickListener implements View.OnClickListener {

    public final GuideDialog guideDialog;
    public final Dialog dialog;

    public GuideConfirmClickListener(GuideDialog guideDialog, Dialog dialog) {
        this.guideDialog = guideDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (guideDialog.listener != null) {
            MediaUtils.logInfo("SSZMediaGuideDialog", "click guide dialog confirm btn");
            guideDialog.listener.onConfirm(dialog);
        }
    }
}
