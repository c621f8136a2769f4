/*
 * Serializable Google sign-in data, in which only the token and account id are required.
 */
package com.dalveren.app.google

import java.io.Serializable

data class GoogleAuthData(
    val idToken: String,
    val serverAuthCode: String?,
    val accountId: String,
    val email: String?,
    val pictureUrl: String?,
) : Serializable
