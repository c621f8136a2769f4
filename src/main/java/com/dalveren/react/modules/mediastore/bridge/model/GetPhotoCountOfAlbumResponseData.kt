package com.dalveren.react.modules.mediastore.bridge.model

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * Gson writes this as an object with the album's number of photos under "count".
 */
internal data class GetPhotoCountOfAlbumResponseData(
    @SerializedName("count")
    private val count: Int
): Jsonable()
