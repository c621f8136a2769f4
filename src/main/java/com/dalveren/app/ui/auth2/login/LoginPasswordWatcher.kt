/*
 * Keeps the login button enabled only while the password field holds text, and re-checks after
 * every edit.
 */
package com.dalveren.app.ui.auth2.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText

class LoginPasswordWatcher(
    val view: AvatarLoginView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val btnLogin = view.findViewCached(R.id.btnLogin) as TextView
        val editText = (view.findViewCached(R.id.edtPassword) as CustomRobotoEditText).editText
        // Reads the password field's own text rather than s. A null inner editText or null text
        // counts as empty and disables the button.
        btnLogin.isEnabled = !(editText?.text.isNullOrEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
