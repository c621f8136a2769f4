package com.dalveren.android.pluginchat.ui.dialog;

/**
 * Told which button of a confirm dialog the user pressed.
 */
public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
