/*
 * Stores the OTP channel picked in a dialog on the ThirdPartyNewDeviceFlow through its setter, 1
 * for confirm and 3 for the action callback, then hides the keyboard on the auth screen.
 */
package com.dalveren.app.ui.auth2.flow;

import com.dalveren.app.ui.auth2.AuthView;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public final class PasswordFlowDialogListener implements DialogCallback {
  public final ThirdPartyNewDeviceFlow flowState;
  public final AuthView authHost;

  public PasswordFlowDialogListener(ThirdPartyNewDeviceFlow flowState, AuthView authView) {
    this.flowState = flowState;
    this.authHost = authView;
  }

  @Override public void onConfirm() {
    flowState.setSelectedChannel(1);
    authHost.hideKeyboard();
  }

  @Override public void onAction() {
    flowState.setSelectedChannel(3);
    authHost.hideKeyboard();
  }

  /**
   * Both dialog buttons are routed through DialogCallbackHelper, which chooses between onConfirm
   * and onAction.
   */
  @Override public void onPositive(MaterialDialog dialog) {
    DialogCallbackHelper.invokePositive(this, dialog);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    DialogCallbackHelper.invokeNegative(this, dialog);
  }
}
