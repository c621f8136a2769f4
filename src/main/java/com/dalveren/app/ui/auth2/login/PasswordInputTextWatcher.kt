package com.dalveren.app.ui.auth2.login

import android.text.Editable
import android.text.TextWatcher

/** Re-evaluates the login button on every edit of the password field. */
class PasswordInputTextWatcher(private val loginView: LoginView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        loginView.updateLoginButton()
    }
}
