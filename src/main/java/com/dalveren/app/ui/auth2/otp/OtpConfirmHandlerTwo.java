/*
 * Handles the channel-2 OTP confirmation dialog directly on the verify screen: confirm requests
 * the OTP and shows the keyboard after a delay, and cancel closes the hosting activity. The
 * neutral button does nothing.
 */
package com.dalveren.app.ui.auth2.otp;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog;

public final class OtpConfirmHandlerTwo implements OtpConfirmationDialog.Listener {
  public final VerifyOtpView screen;

  public OtpConfirmHandlerTwo(VerifyOtpView verifyOtpView) {
    this.screen = verifyOtpView;
  }

  @Override public void onPositive() {
    screen.getTrackingSession().getConfirmationPresenter().trackEvent("confirm");
    screen.getPresenter().requestOtp(2, true);
    screen.showKeyboardDelayed();
  }

  @Override public void onNegative() {
    screen.getTrackingSession().getConfirmationPresenter().trackEvent("cancel");
    // Unlike the other handlers, cancel finishes the whole activity rather than just dismissing
    // the OTP view.
    screen.getActivity().finish();
  }

  @Override public void onNeutral() {
  }
}
