package com.dalveren.react.modules.albumlist

import com.dalveren.react.modules.model.AlbumInfo

/** Told what happens in the album list: an album is tapped, the top is reached, a drag starts. */
internal interface AlbumListener {
    fun albumSelected(album: AlbumInfo)

    fun scrollToTop()

    fun scrollWillStart(offsetY: Int)
}
