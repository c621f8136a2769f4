package com.dalveren.react.modules.albumlist

import android.view.View
import com.dalveren.react.modules.model.AlbumInfo

/** Hands the tapped row's album to the list's listener. */
internal class AlbumClickListener(
    private val albumSelected: (AlbumInfo) -> Unit,
    private val album: AlbumInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        albumSelected(album)
    }
}
