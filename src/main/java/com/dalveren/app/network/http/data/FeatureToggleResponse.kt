package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The feature toggles that apply to one user. */
data class FeatureToggleResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("toggles")
        val toggles: List<FeatureToggle>?
    )
}
