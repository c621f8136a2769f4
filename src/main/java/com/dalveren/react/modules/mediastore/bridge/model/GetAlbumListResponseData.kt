/*
 * Wraps the album summaries under the JSON key "albums" for the album list response.
 */
package com.dalveren.react.modules.mediastore.bridge.model

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

internal data class GetAlbumListResponseData(
    @SerializedName("albums")
    private val albums: List<AlbumInfoDto>
): Jsonable()
