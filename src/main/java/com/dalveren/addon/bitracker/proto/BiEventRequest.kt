package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName

/**
 * What a page hands the trackBIEvent bridge: its events, as the text of a JSON array.
 */
data class BiEventRequest(
    @SerializedName("payload")
    val payload: String? = null
)
