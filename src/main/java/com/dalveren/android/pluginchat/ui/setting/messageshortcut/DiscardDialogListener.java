package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.app.Activity;

import com.dalveren.android.pluginchat.ui.dialog.ConfirmCallback;

/**
 * Confirming the discard prompt drops the edit and closes the screen as cancelled; cancelling
 * keeps editing.
 */
public final class DiscardDialogListener implements ConfirmCallback {
    public final MessageShortcutEditView editView;

    public DiscardDialogListener(MessageShortcutEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onConfirm() {
        editView.activity.setResult(Activity.RESULT_CANCELED);
        editView.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
