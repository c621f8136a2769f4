/*
 * Dismisses the OTP verification screen from either of the two button callbacks it overrides, so
 * both of those buttons lead to the same close.
 */
package com.dalveren.app.ui.auth2.otp;

import com.dalveren.materialdialogs.MaterialDialog;

public final class OtpDialogCloseCallback extends MaterialDialog.ButtonCallback {
  public final VerifyOtpView screen;

  public OtpDialogCloseCallback(VerifyOtpView verifyOtpView) {
    this.screen = verifyOtpView;
  }

  @Override public void b(MaterialDialog materialDialog) {
    this.screen.dismiss();
  }

  @Override public void d(MaterialDialog materialDialog) {
    this.screen.dismiss();
  }
}
