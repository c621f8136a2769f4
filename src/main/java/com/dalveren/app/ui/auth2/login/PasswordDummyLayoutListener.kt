/*
 * Once the password field has a height, copies it to the dummy password view and removes itself,
 * so the sizing runs only once.
 */
package com.dalveren.app.ui.auth2.login

import android.view.ViewTreeObserver

class PasswordDummyLayoutListener internal constructor(private val loginView: LoginView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

        if (loginView.edtPassword.height > 0) {
            loginView.edtPassword.viewTreeObserver.removeOnGlobalLayoutListener(this)
            loginView.dummyPassword.layoutParams.height = loginView.edtPassword.height
            loginView.dummyPassword.requestLayout()
        }
    }
}
