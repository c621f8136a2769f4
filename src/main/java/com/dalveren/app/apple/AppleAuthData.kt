/*
 * Serializable value holding an id token, a code and optional name parts.
 */
package com.dalveren.app.apple

import java.io.Serializable

data class AppleAuthData(
    val idToken: String,
    val code: String,
    val firstName: String?,
    val lastName: String?,
) : Serializable
