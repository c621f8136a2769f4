/*
 * Answer sent back to JavaScript. Playback fields are nullable so that error answers can leave
 * them null, while error and errorMessage are always set.
 */
package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class MediaBrowserResponse(
    @SerializedName("index") val index: Int?,
    @SerializedName("isPlaying") val isPlaying: Boolean?,
    @SerializedName("curTime") val curTime: Int?,
    @SerializedName("isMuted") val isMuted: Boolean?,
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String
) : Jsonable()
