/*
 * Handles a dialog on the OTP screen offering other methods or confirmation. The confirm callback
 * tracks "other_methods" and opens the channel picker with the stored ids and the presenter's
 * hidden channels. The action callback tracks "confirm", requests an OTP on channel 3 and shows
 * the keyboard after a delay.
 */
package com.dalveren.app.ui.auth2.otp;

import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public final class OtpMethodsDialogListener implements DialogCallback {
  public final VerifyOtpView screen;
  public final int[] methodIds;

  public OtpMethodsDialogListener(VerifyOtpView verifyOtpView, int[] ids) {
    this.screen = verifyOtpView;
    this.methodIds = ids;
  }

  @Override public void onConfirm() {
    this.screen.getTrackingSession().getConfirmationPresenter().trackEvent("other_methods");
    int[] ids = this.methodIds;
    // When no ids were given the picker is not opened, but the tracking event above has already
    // been sent.
    if (ids != null) {
      this.screen.selectChannels(ids, this.screen.getPresenter().getEventListener().getHiddenChannels());
    }
  }

  @Override public void onAction() {
    this.screen.getTrackingSession().getConfirmationPresenter().trackEvent("confirm");
    this.screen.getPresenter().requestOtp(3, true);
    this.screen.showKeyboardDelayed();
  }

  @Override public void onPositive(MaterialDialog dialog) {
    DialogCallbackHelper.invokePositive(this, dialog);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    DialogCallbackHelper.invokeNegative(this, dialog);
  }

}
