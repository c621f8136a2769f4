/*
 * Gson-mapped request for storing a string under a key. Key, value and UI customisation default to
 * null, and authRequired defaults to false.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.app.biometricauth.model.UiCustomisationInput

data class BiometricStoreValueInput(
    @SerializedName("key")
    var key: String? = null,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("authRequired")
    var authRequired: Boolean = false,

    @SerializedName("uiCustomisation")
    var uiCustomisation: UiCustomisationInput? = null,
)
