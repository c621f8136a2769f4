/*
 * Top-level Gson payload nesting the metadata and filter models under bff_meta and filter_data,
 * beside a version string.
 */
package com.dalveren.abt.net.model

import com.google.gson.annotations.SerializedName

data class AbtV2RequestBody(
    @SerializedName("bff_meta")
    private val bffMeta: AbtNetV2BffMeta?,
    @SerializedName("filter_data")
    private val filterData: AbtNetV2FilterData?,
    @SerializedName("version")
    private val version: String?
)
