/*
 * Gson-mapped record for one media entry: image and media URLs, both nullable, plus integer type
 * and curTime fields.
 */
package com.dalveren.addon.mediabrowser.proto.legacy

import com.google.gson.annotations.SerializedName

data class WebMedia(
        @SerializedName("imageUrl")
        val imageUrl: String?,

        @SerializedName("mediaUrl")
        val mediaUrl: String?,

        @SerializedName("type")
        val type: Int,

        @SerializedName("curTime")
        val curTime: Int
)
