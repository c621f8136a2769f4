package com.dalveren.app.ui.auth2.password.reset.email

/** The flow behind the "reset email sent" page: its next button continues the flow. */
interface EmailPasswordSentDelegate {
    fun onResetContinue()
}
