/*
 * Gson-serialised summary of one album sent to JavaScript; the SerializedName keys fix the JSON
 * field names even if properties are renamed.
 */
package com.dalveren.react.modules.mediastore.bridge.model

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

internal data class AlbumInfoDto(
    @SerializedName("albumId")
    private val albumId: String,
    @SerializedName("thumbnailUri")
    private val thumbnailUri: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("count")
    private val count: Int
): Jsonable()
