package com.dalveren.app.ui.auth2.password.set

/**
 * A flow that can finish with a new password: it reads the password from the presenter's view and
 * sends the request that fits the flow (register, reset by phone or by email).
 */
interface SetPasswordCallback {
    fun onSetPassword(presenter: SetPasswordPresenter)
}
