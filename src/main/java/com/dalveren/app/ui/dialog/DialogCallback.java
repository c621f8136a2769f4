package com.dalveren.app.ui.dialog;

/**
 * Possible responses from the dialog
 */
public interface DialogCallback extends MaterialDialogListener {

    /**
     * onPositive and onNegative of MaterialDialogListener go to onConfirm and onAction
     * ({@link DialogCallbackHelper}); a callback gives only the responses it acts on.
     */
    default void onConfirm() {
    }

    default void onAction() {
    }

    default void onCancel() {
    }

    @Override
    default void onPositive(com.dalveren.materialdialogs.MaterialDialog dialog) {
        DialogCallbackHelper.invokePositive(this, dialog);
    }

    @Override
    default void onNegative(com.dalveren.materialdialogs.MaterialDialog dialog) {
        DialogCallbackHelper.invokeNegative(this, dialog);
    }
}
