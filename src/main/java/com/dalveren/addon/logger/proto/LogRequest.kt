/*
 * Log payload parsed by both logging bridges, which reject a null tag.
 */
package com.dalveren.addon.logger.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class LogRequest(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("data")
    val data: JsonObject? = null
)
