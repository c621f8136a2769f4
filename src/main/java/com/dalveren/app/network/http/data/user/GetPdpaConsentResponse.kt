package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The stored consent; pdpaConsent is null on the failure payload. */
data class GetPdpaConsentResponse(
    @SerializedName("data")
    val pdpaConsent: PdpaConsentData?
) : BaseResponse()

data class PdpaConsentData(
    @SerializedName("consent")
    val consent: Consent?
)

/** One consent: its type (a PdpaConsentType value) and whether the user agreed. */
data class Consent(
    @SerializedName("type")
    val type: Int?,
    @SerializedName("status")
    val status: Boolean
)
