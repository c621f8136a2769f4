/*
 * Handles the OTP confirmation dialog for channel 3 using the OtpViewHelper's presenter, view and
 * tracking session. Each button is tracked first. Confirm requests the OTP and shows the keyboard
 * after a delay, cancel dismisses the view, and neutral shows the channel picker with the two
 * stored method lists.
 */
package com.dalveren.app.ui.auth2.otp;

import java.util.List;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog;
import kotlin.collections.CollectionsKt;

public final class OtpConfirmHandlerThree implements OtpConfirmationDialog.Listener {
  public final OtpViewHelper container;
  public final List methods;
  public final List otherMethods;

  public OtpConfirmHandlerThree(OtpViewHelper otpViewHelper, List methodList, List otherMethodList) {
    this.container = otpViewHelper;
    this.methods = methodList;
    this.otherMethods = otherMethodList;
  }

  @Override public void onPositive() {
    container.trackingSession.getConfirmationPresenter().trackEvent("confirm");
    // Channel 3 is hard-coded here; the boolean is handed to the presenter unchanged.
    container.getPresenter().requestOtp(3, true);
    container.otpView.showKeyboardDelayed();
  }

  @Override public void onNegative() {
    container.trackingSession.getConfirmationPresenter().trackEvent("cancel");
    container.otpView.dismiss();
  }

  @Override public void onNeutral() {
    container.trackingSession.getConfirmationPresenter().trackEvent("other_methods");
    VerifyOtpView verifyOtpView = container.otpView;
    // The Kotlin conversion needs a non-null list of integers for methods, and a null otherMethods
    // yields a null second argument.
    int[] methodIds = CollectionsKt.toIntArray(methods);
    List list = otherMethods;
    verifyOtpView.selectChannels(methodIds, list != null ? CollectionsKt.toIntArray(list) : null);
  }
}
