/*
 * Turns a dialog cancel into result code 2 on the wrapped ResultCallback, next to the codes 0 and
 * 1 that DialogDismissListener reports for its buttons.
 */
package com.dalveren.sz.chatbot.view;

import android.content.DialogInterface;

import com.dalveren.sdk.util.ResultCallback;

public class CancelListener implements DialogInterface.OnCancelListener {
  public final ResultCallback callback;

  public CancelListener(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    callback.onResult(2);
  }
}
