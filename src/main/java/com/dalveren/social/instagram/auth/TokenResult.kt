/*
 * Outcome of a token fetch: Success with token, type and expiry in milliseconds, or Failed with a
 * code and message.
 */
package com.dalveren.social.instagram.auth

sealed class TokenResult {
    data class Success(
        val accessToken: String,
        val tokenType: String,
        val expiryTimeMillis: Long
    ) : TokenResult()

    data class Failed(
        val code: Int,
        val msg: String
    ) : TokenResult()

}
