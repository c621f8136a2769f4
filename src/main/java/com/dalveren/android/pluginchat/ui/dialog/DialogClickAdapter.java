package com.dalveren.android.pluginchat.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Adapts the dialog library's button callback to ConfirmCallback: the positive button confirms,
 * the negative one cancels.
 */
public class DialogClickAdapter extends MaterialDialog.ButtonCallback {
    public final ConfirmCallback delegate;

    public DialogClickAdapter(ConfirmCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        delegate.onConfirm();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        delegate.onCancel();
    }
}
