/*
 * Text watcher for the phone field that refreshes the login button on every edit and, when
 * validatePhoneNumber returns -1, asks PhoneNumberHelper to check the current number.
 */
package com.dalveren.app.ui.auth2.signup

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.app.util.PhoneNumberHelper

class BindPhoneTextWatcher(private val view: BindAccountView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable?) {
        view.updateLoginButton()

        if (view.listening) {
            // Cleared during the check so that a nested afterTextChanged only refreshes the
            // button.
            view.listening = false
            if (-1 == PhoneNumberHelper.validatePhoneNumber(view.context, s)) {
                view.presenter.run { PhoneNumberHelper.checkCurrentPhoneNumber() }
            }

            view.listening = true
        }
    }
}
