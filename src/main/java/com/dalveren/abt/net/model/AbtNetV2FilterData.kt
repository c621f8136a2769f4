/*
 * Gson model wrapping one nullable string sent under the key "other".
 */
package com.dalveren.abt.net.model

import com.google.gson.annotations.SerializedName

data class AbtNetV2FilterData(
    @SerializedName("other")
    private val other: String?
)
