package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for the value stored under key, released once the user passes the biometric prompt.
 */
data class AuthRequest(
    @SerializedName("key")
    var key: String = "",

    @SerializedName("promptUiCustomisation")
    var promptUiCustomisation: UiCustomisationInput? = null,
)
