/*
 * Names the album to count; the default "all" matches the repository's combined album.
 */
package com.dalveren.react.modules.mediastore.bridge.model

import com.google.gson.annotations.SerializedName

internal data class GetPhotoCountOfAlbumRequest(
    @SerializedName("albumId")
    val albumId: String = "all",
)
