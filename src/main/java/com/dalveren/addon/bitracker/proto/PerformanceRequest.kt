/*
 * Performance event passed to handleRequest. A null sampleRate makes BiTrackerImpl use its
 * configured rate.
 */
package com.dalveren.addon.bitracker.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PerformanceRequest(
    @SerializedName("subtype") val subtype: Int,
    @SerializedName("payload") val payload: JsonObject,
    @SerializedName("sampleRate") val sampleRate: Int?
)
