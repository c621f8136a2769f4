package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionSettingsHelper;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

/**
 * Confirming opens the app settings page and keeps the page open; cancelling finishes the activity.
 */
public class MediaDraftBoxPermissionDialogListener implements CommonDialog.CommonDialogCallback {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxPermissionDialogListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        PermissionSettingsHelper.openSettings(activity, 10001);
    }

    @Override
    public void onCancel(Dialog dialog) {
        activity.finish();
    }
}
