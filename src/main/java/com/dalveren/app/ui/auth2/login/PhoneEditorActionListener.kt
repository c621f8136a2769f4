package com.dalveren.app.ui.auth2.login

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dalveren.ar.R
import kotlin.jvm.internal.Ref

/**
 * Done on the phone field keeps the typed number in the shared box and presses the login ("next")
 * button while it is enabled. Other actions are left to the default handling.
 */
class PhoneEditorActionListener(
    private val view: LoginView,
    private val phoneNumber: Ref.ObjectRef<String>
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        phoneNumber.element = v?.text?.toString() ?: ""
        val btnLogin = view.findViewById<View>(R.id.btnLogin)
        if (btnLogin.isEnabled) btnLogin.performClick()
        return true
    }
}
