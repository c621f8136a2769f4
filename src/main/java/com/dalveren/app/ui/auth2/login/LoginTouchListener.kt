package com.dalveren.app.ui.auth2.login

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.dalveren.app.apm.network.tcp.AppUtils

/** A touch on the content area clears the input focus and hides the keyboard. */
class LoginTouchListener(private val loginView: LoginView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            loginView.clearInputFocus()
            AppUtils.hideKeyboard(v)
        }
        return false
    }
}
