package com.dalveren.app.ui.auth2.login

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.design.edittext.CustomRobotoEditText

/**
 * The eye button of the login page's password field: shows or hides the typed password to match
 * the state the field reports.
 */
class EyeButtonClickListener(private val view: LoginView) : CustomRobotoEditText.PasswordVisibilityListener {
    override fun onPasswordVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            AppUtils.unmaskPassword(view.edtPassword.editText)
        } else {
            AppUtils.maskPassword(view.edtPassword.editText)
        }
    }
}
