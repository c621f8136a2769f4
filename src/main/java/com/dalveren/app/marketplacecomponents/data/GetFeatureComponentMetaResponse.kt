package com.dalveren.app.marketplacecomponents.data

import com.google.gson.annotations.SerializedName

/** The answer of [ComponentMetaApi.fetchMeta]; a missing error counts as success, like 0. */
class GetFeatureComponentMetaResponse(
    @SerializedName("error") val errorCode: Int? = null,
    @SerializedName("data") val data: Data
) {
    class Data(@SerializedName("meta") val meta: Meta)

    class Meta(
        @SerializedName("zip_url") val zipUrl: String,
        @SerializedName("modified_at") val modifiedAt: Long?
    )

    fun isSuccess() = errorCode == null || errorCode == 0
}
