/*
 * Delegates phone checks to PhoneNumberHelper.isValidPhoneNumber on the text's string form,
 * ignoring showError; the invalid-phone string goes to TextValidator.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.TextValidator

class PhoneValidator(context: Context) :
    TextValidator(context.getString(R.string.sp_invalid_phone_number)) {
    override fun isValid(text: CharSequence, showError: Boolean): Boolean {
        return PhoneNumberHelper.isValidPhoneNumber(text.toString())
    }
}
