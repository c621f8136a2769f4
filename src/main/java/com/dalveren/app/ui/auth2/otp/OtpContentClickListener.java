/*
 * Hides the soft keyboard when the OTP screen's content area is tapped, using the layoutContent
 * container, which must be a LinearLayout for the cast.
 */
package com.dalveren.app.ui.auth2.otp;

import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.ar.R;
import com.dalveren.app.apm.network.tcp.AppUtils;

public final class OtpContentClickListener implements View.OnClickListener {
  public final VerifyOtpView screen;

  public OtpContentClickListener(VerifyOtpView verifyOtpView) {
    this.screen = verifyOtpView;
  }

  @Override public final void onClick(View view) {
    AppUtils.hideKeyboard((LinearLayout) this.screen.findViewById(R.id.layoutContent));
  }
}
