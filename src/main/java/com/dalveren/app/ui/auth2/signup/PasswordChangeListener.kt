package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.view.View
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_

/**
 * The forgot-password link of the bind screen: opens the reset screen for the account's email,
 * marked as a binding reset so that it returns to the bind flow.
 */
class PasswordChangeListener(private val view: BindAccountView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(view.activity, ResetPasswordActivity_::class.java)
            .putExtra("accountInfo", view.email)
            .putExtra("isBindingOngoing", true)
            .putExtra("fromSource", view.getFromSource())
        view.activity.startActivity(intent)
    }
}
