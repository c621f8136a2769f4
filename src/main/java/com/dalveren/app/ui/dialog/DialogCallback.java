package com.dalveren.app.ui.dialog;

/**
 * Possible responses from the dialog
 */
public interface DialogCallback extends MaterialDialogListener {

    /**
     * Implementers also provide onPositive and onNegative from MaterialDialogListener.
     */
    void onConfirm();

    void onAction();
}
