/*
 * Adapts MaterialDialog button callbacks to a ResultCallback: positive reports 0 and negative
 * reports 1. The dialog is dismissed before the result is delivered.
 */
package com.dalveren.sz.chatbot.view;

import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.util.ResultCallback;

public class DialogDismissListener extends MaterialDialog.MaterialDialogCallback {

  public final ResultCallback callback;

  public DialogDismissListener(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    dialog.dismiss();
    callback.onResult(0);
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
    callback.onResult(1);
  }
}
