/*
 * Holds five tracking strings that Gson maps to JSON keys by @SerializedName, each defaulting to
 * an empty string.
 */
package com.dalveren.app.web.protocol

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it,
 * leaving absent keys as empty strings.
 */
data class TrackingMessageModel(
    @SerializedName("data")
    val data: String = "",
    @SerializedName("page_type")
    val pageType: String = "",
    @SerializedName("target_type")
    val targetType: String = "",
    @SerializedName("pageId")
    val pageId: String = "",
    @SerializedName("page_section")
    val pageSection: String = ""
)
