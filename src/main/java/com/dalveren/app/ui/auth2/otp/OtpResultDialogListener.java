/*
 * Closes the OTP screen's activity from a result dialog. Confirm finishes without setting a
 * result. The action callback first sets RESULT_OK with need_phone set to true, for the activity
 * that started this one to read.
 */
package com.dalveren.app.ui.auth2.otp;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public final class OtpResultDialogListener implements DialogCallback {
  public final VerifyOtpView screen;

  public OtpResultDialogListener(VerifyOtpView verifyOtpView) {
    this.screen = verifyOtpView;
  }

  @Override public void onConfirm() {
    this.screen.getActivity().finish();
  }

  @Override public void onAction() {
    final Activity activity = this.screen.getActivity();
    final Intent intent = new Intent();
    intent.putExtra("need_phone", true);
    // -1 is Activity.RESULT_OK, and setting it before finish() makes the result go back with the
    // close.
    activity.setResult(-1, intent);
    this.screen.getActivity().finish();
  }

  @Override public void onPositive(MaterialDialog dialog) {
    DialogCallbackHelper.invokePositive(this, dialog);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    DialogCallbackHelper.invokeNegative(this, dialog);
  }

}
