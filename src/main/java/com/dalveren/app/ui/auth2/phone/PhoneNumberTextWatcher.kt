/*
 * Validates the add-phone field after each edit and calls checkCurrentPhoneNumber when
 * validatePhoneNumber returns -1. A flag on the view keeps these calls from nesting.
 */
package com.dalveren.app.ui.auth2.phone

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.design.edittext.CustomRobotoEditText

class PhoneNumberTextWatcher(
    private val textField: CustomRobotoEditText,
    private val addPhoneView: AddPhoneView,
) : TextWatcher {
    public override fun afterTextChanged(s: Editable) {
        if (addPhoneView.initialized) {
            // Guards against re-entry while the text is being validated
            addPhoneView.initialized = false
            // If this validation changes the text, the nested afterTextChanged call finds the flag
            // false and returns without validating again.
            if (-1 == PhoneNumberHelper.validatePhoneNumber(textField.context, s)) {
                PhoneNumberHelper.checkCurrentPhoneNumber()
            }
            addPhoneView.initialized = true
        }
    }

    public override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
