/*
 * Describes a list of OTP items keyed by presenter: callers query counts, keys and titles, report
 * clicks and selections, set per-item state and request a refresh.
 */
package com.dalveren.app.ui.auth2.otp;

public interface OtpContract {
  void onItemClick(OtpPresenter otpPresenter);

  int getItemCount();

  String getItemKey(OtpPresenter otpPresenter);

  CharSequence getItemTitle(OtpPresenter otpPresenter, boolean selected);

  void onItemSelected(OtpPresenter otpPresenter);

  void refresh();

  void setItemState(OtpPresenter otpPresenter, int state, boolean selected);

  int getSelectedCount();
}
