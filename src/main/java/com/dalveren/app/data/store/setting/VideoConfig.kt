package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * How a picked video is prepared before a page gets it: trimmed to the longest allowed length
 * (milliseconds), scaled so that its longer side fits the given size, and encoded at the given
 * video bit rate (bits per second).
 */
data class VideoConfig(
    @SerializedName("max_duration") val maxDuration: Long = 60000L,
    @SerializedName("max_size") val maxSize: Int = 1280,
    @SerializedName("bitrate") val bitrate: Int = 2000000
)
