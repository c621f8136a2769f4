package com.dalveren.addon.imagepicker.proto.react

import com.google.gson.annotations.SerializedName

/**
 * What a React page asks for the newest image: only images added in the last creationTimeLimit
 * seconds count (any age when 0).
 */
class GetRecentImageRequest(
    @SerializedName("creationTimeLimit")
    val creationTimeLimit: Int
)
