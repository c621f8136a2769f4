/*
 * A dialog callback for the home screen. A confirm is forwarded to the controller's presenter, and
 * the action hook does nothing. Positive and negative button events are passed, together with this
 * callback, to DialogCallbackHelper.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class HomeDialogCallback implements DialogCallback {

  public final HomeTabController home;

  public HomeDialogCallback(HomeTabController home) {
    this.home = home;
  }

  @Override
  public void onConfirm() {
    home.presenter.onDialogConfirmed();
  }

  @Override
  public void onAction() {

  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    DialogCallbackHelper.invokePositive(this, dialog);
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    DialogCallbackHelper.invokeNegative(this, dialog);
  }
}
