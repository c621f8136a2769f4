/*
 * Listens to the OTP dialog of PhoneVerifyActivity: cancel finishes the activity, confirm does
 * nothing, and resend asks the presenter for a new OTP with the activity's phone number, device
 * id, scenario and country code.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify;

import com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog;

public final class PhoneVerifyListener implements OtpVerificationDialog.OtpDialogListener {
    public final PhoneVerifyActivity activity;

    public PhoneVerifyListener(PhoneVerifyActivity phoneVerifyActivity) {
        this.activity = phoneVerifyActivity;
    }

    @Override // com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog.OtpDialogListener
    public void onCancel() {
        this.activity.finish();
    }

    @Override // com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog.OtpDialogListener
    public void onConfirm() {
    }

    @Override // com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog.OtpDialogListener
    public void onResend() {
        Number number = this.activity.getCountryCode();
        // With no country code, the resend request is skipped without any notice.
        if (number != null) {
            int intValue = number.intValue();
            PhoneVerifyPresenter presenter = this.activity.getPresenter();
            PhoneVerifyActivity phoneVerifyActivity = this.activity;
            // The third argument is true here, where requestOtpWithCode in the channel dialog takes
            // no such flag.
            presenter.requestOtpWithResendToken(phoneVerifyActivity.getPhoneNumber(), phoneVerifyActivity.getDeviceId(), true, phoneVerifyActivity.getScenario(), intValue, false);
        }
    }
}
