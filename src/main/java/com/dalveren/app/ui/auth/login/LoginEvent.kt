package com.dalveren.app.ui.auth.login

/**
 * Payload posted when a login succeeds: the request it answers, the logged-in user, the login type
 * (6 for an account switch) and whether it was an automatic login.
 */
data class LoginEvent(
    val requestId: String?,
    val userId: Long,
    val loginType: Int,
    val isAutoLogin: Boolean
)
