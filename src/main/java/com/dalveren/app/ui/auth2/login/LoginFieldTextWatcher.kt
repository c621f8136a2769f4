/*
 * After each edit, refreshes the login button and validates the field as a phone number. When
 * validation returns -1, it asks for a check of the current number.
 */
package com.dalveren.app.ui.auth2.login

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper

class LoginFieldTextWatcher internal constructor(private val loginView: LoginView) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        loginView.updateLoginButton()
        // The flag stays off during validation, so any edit that validation triggers skips this
        // block instead of recursing.
        if (loginView.shouldValidate) {
            loginView.shouldValidate = false
            if (-1 == PhoneNumberHelper.validatePhoneNumber(loginView.context, editable)) {
                PhoneNumberHelper.checkCurrentPhoneNumber()
            }
            loginView.shouldValidate = true
        }
    }
}
