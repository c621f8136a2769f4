package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.view.View
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_

/**
 * The forgot-password link of the saved-account (avatar) login: opens the reset screen for this
 * account, marked as a switch-account reset so that it returns to the saved-account login.
 */
class ForgotPasswordClickListener(private val view: AvatarLoginView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(view.activity, ResetPasswordActivity_::class.java)
            .putExtra("accountInfo", view.username)
            .putExtra("isSwitchAccountOngoing", true)
            .putExtra("fromSource", view.getFromSource())
        view.activity.startActivity(intent)
    }
}
