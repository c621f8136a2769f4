package com.dalveren.addon.userinfo.proto

/**
 * The outcome of one login nonce request: the server's error code (0 or null on success), the
 * nonce and the server's message.
 */
data class LoginNonceResult(
    val errorCode: Int?,
    val nonce: String?,
    val errorMessage: String?,
)
