/*
 * Groups an id and a name with a mutable list of ImageInfo entries.
 */
package com.dalveren.react.modules.model

data class AlbumInfo(
    val id: String,
    val name: String,
    val images: MutableList<ImageInfo>
)
