/*
 * Handles the WhatsApp-login popup on the login screen. The positive button dismisses the dialog
 * and tracks a cancel. The negative button dismisses it, tracks continue, saves true in the
 * WhatsApp auth preference and starts WhatsApp login.
 */
package com.dalveren.app.ui.auth2.login;

import com.dalveren.app.ui.dialog.MaterialDialogListener;
import com.dalveren.materialdialogs.MaterialDialog;

public final class LoginDialogListener implements MaterialDialogListener {
  public final LoginView loginScreen;

  public LoginDialogListener(LoginView loginView) {
    this.loginScreen = loginView;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    if (dialog != null) {
      dialog.dismiss();
    }
    loginScreen.getTrackingSession().getPopupTracking().trackCancel();
  }

  @Override public void onNegative(MaterialDialog dialog) {
    if (dialog != null) {
      dialog.dismiss();
    }
    loginScreen.getTrackingSession().getPopupTracking().trackContinue();
    // The preference is stored before startWhatsappLogin is called, so it already reads true when
    // that login begins.
    loginScreen.getWhatsappAuthStoreLazy().get().preference.set(true);
    loginScreen.startWhatsappLogin();
  }

}
