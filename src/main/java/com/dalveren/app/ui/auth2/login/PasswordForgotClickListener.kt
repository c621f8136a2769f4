package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.view.View
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_

/**
 * The forgot-password link of the login page: opens the reset screen for the login id typed so far.
 */
class PasswordForgotClickListener(private val view: LoginView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(view.activity, ResetPasswordActivity_::class.java)
            .putExtra("accountInfo", AppUtils.getValueTrimmed(view.edtLoginId))
            .putExtra("fromSource", view.getFromSource())
        view.activity.startActivity(intent)
    }
}
