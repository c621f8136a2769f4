/*
 * Logs a resend with value 2 on the tracking session before asking the OTP screen to resend the
 * code.
 */
package com.dalveren.app.ui.auth2.otp;

import android.view.View;

public final class OtpPrimaryClickListener implements View.OnClickListener {
  public final VerifyOtpView screen;

  public OtpPrimaryClickListener(VerifyOtpView verifyOtpView) {
    this.screen = verifyOtpView;
  }

  @Override public final void onClick(View view) {
    this.screen.getTrackingSession().trackResend(2);
    this.screen.resendOtp();
  }
}
