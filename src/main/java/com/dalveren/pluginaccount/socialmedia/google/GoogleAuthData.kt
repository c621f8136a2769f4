/*
 * Serializable value holding an ID token, account id and nullable auth code, email and picture
 * URL.
 */
package com.dalveren.pluginaccount.socialmedia.google

import java.io.Serializable

data class GoogleAuthData (
    val idToken : String,
    val serverAuthCode: String?,
    val accountId : String,
    val email: String?,
    val pictureUrl: String?
) : Serializable
