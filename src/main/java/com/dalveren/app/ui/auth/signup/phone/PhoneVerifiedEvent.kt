package com.dalveren.app.ui.auth.signup.phone

/**
 * Payload of a successful OTP verification: the request it answers, the server's code and message,
 * and the verification token that the next auth step sends.
 */
data class PhoneVerifiedEvent(
    val requestId: String,
    val errorCode: Int,
    val message: String,
    val token: String?
)
