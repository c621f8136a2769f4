/*
 * Watches the dialog's input text and, on every change, enables the positive button only while the
 * text is non-empty unless empty input is allowed, then reports the new length to the dialog.
 */
package com.dalveren.materialdialogs;

import android.text.Editable;
import android.text.TextWatcher;

public class InputTextWatcher implements TextWatcher {

  public final MaterialDialog dialog;

  public InputTextWatcher(MaterialDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void afterTextChanged(Editable charSequence) {}

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    int length = charSequence.toString().length();
    // With empty input allowed this is always false; otherwise length 0 gives true and length 3
    // gives false.
    boolean isBelowMinLength = !dialog.builder.allowEmptyInput && length == 0;

    if (!dialog.builder.allowEmptyInput) {
      // Disable the positive button while the input is empty
      dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!isBelowMinLength);
    }

    dialog.onInputChanged(length, isBelowMinLength);
  }
}
