/*
 * One browsable item, Gson-mapped; curTime is a double and trackingData defaults to null.
 */
package com.dalveren.addon.mediabrowser.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * [type] 0 is image. 1 is video
 */
data class Media(
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("mediaUrl")
    val mediaUrl: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("curTime")
    val curTime: Double,
    @SerializedName("trackingData")
    val trackingData: JsonObject? = null
) {
    /**
     * Only type 1 counts as video; every other value, unknown ones included, is treated as an
     * image.
     */
    val isVideoType: Boolean get() = this.type == 1
}
