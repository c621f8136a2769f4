package com.dalveren.react.modules.galleryview

import android.view.View
import com.dalveren.react.modules.model.ImageInfo

/** Hands the tapped thumbnail's image uri and position to the grid's listener. */
internal class ThumbnailClickListener(
    private val listener: (android.net.Uri, Int) -> Unit,
    private val mediaInfo: ImageInfo,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(mediaInfo.uri, position)
    }
}
