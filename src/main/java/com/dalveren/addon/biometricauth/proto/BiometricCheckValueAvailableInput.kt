/*
 * Gson-mapped request holding one nullable key, which stays null when the JSON omits it.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName

data class BiometricCheckValueAvailableInput(
    @SerializedName("key")
    var key: String? = null,
)
