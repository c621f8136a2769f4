/*
 * Response that carries a list of feature toggle items under the "data" key.
 */
package com.dalveren.app.network.http.data.featuretoggle

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * The list is nullable, so callers must handle a response without data.
 */
data class FeatureToggleMappingResponse(
    @SerializedName("data")
    val data: List<FeatureToggleMappingItem>?
): BaseResponse()
