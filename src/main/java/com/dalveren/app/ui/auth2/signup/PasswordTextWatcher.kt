package com.dalveren.app.ui.auth2.signup

import android.text.Editable
import android.text.TextWatcher

/** Re-evaluates the bind screen's login button on every edit of the password field. */
class PasswordTextWatcher(private val view: BindAccountView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.updateLoginButton()
    }
}
