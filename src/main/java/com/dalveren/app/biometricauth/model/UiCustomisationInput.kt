package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

/**
 * Texts of the biometric prompt; a null one keeps the prompt's default.
 */
data class UiCustomisationInput(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("negativeButtonText")
    var negativeButtonText: String? = null,

    @SerializedName("positiveButtonText")
    var positiveButtonText: String? = null,
)
