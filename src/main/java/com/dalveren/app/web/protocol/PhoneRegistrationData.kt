/*
 * The flag defaults to false, and both source strings default to null.
 */
package com.dalveren.app.web.protocol

data class PhoneRegistrationData(
        val isFromSignInPage: Boolean = false,
        val fromSource: String? = null,
        val acquisitionSource: String? = null

)
