/*
 * On every edit, refreshes the login button and runs phone-number validation. When the result is
 * -1, it requests a check of the current number.
 */
package com.dalveren.app.ui.auth2.login

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper

class LoginInputTextWatcher internal constructor(private val loginView: LoginView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        loginView.updateLoginButton()
        // shouldValidate is false while validating, so text changes made by the validation do not
        // re-enter this branch.
        if (loginView.shouldValidate) {
            loginView.shouldValidate = false
            if (-1 == PhoneNumberHelper.validatePhoneNumber(loginView.context, s)) {
                PhoneNumberHelper.checkCurrentPhoneNumber()
            }
            loginView.shouldValidate = true
        }
    }
}
