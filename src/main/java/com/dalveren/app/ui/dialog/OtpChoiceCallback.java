package com.dalveren.app.ui.dialog;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog;

/**
 * Forwards the OTP channel dialog's buttons to a DialogCallback, if one is set: the positive
 * button to onAction and the negative one to onConfirm, as the dialog buttons reach them
 * everywhere else. The neutral button has no counterpart.
 */
public class OtpChoiceCallback implements OtpConfirmationDialog.Listener {
    public final DialogCallback callback;

    public OtpChoiceCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        if (callback != null) {
            callback.onAction();
        }
    }

    @Override
    public void onNegative() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onNeutral() {
    }
}
