/*
 * Enables the continue button of a SignupWhatsappView while its phone field is non-empty and
 * validates the number after user edits.
 */
package com.dalveren.app.ui.auth2.signup2

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper

class PhoneTextWatcher(@JvmField val view: SignupWhatsappView) : TextWatcher {

  override fun afterTextChanged(editable: Editable?) {
    view.stubLayoutLoginPhone.getContinueButton().setEnabled(!(editable == null || editable.isEmpty()))

    // Clearing the flag around validation means any afterTextChanged call that arrives during
    // validation skips it.
    if (view.userTextChanged) {
      view.userTextChanged = false
      if (-1 == PhoneNumberHelper.validatePhoneNumber(view.context, editable)) {
        PhoneNumberHelper.checkCurrentPhoneNumber()
      }

      view.userTextChanged = true
    }
  }

  override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
  override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
}
