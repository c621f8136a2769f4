package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/** The user's answer to the personal-data consent. */
data class SetPdpaConsentRequest(
    @SerializedName("consent")
    val consent: Boolean
)
