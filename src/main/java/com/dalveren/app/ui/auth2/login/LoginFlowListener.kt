package com.dalveren.app.ui.auth2.login

/** A login flow started from the login page; its login type names the method in tracking. */
interface LoginFlowListener {
    fun getLoginType(): String
}
