package com.dalveren.react.modules.galleryview

import android.net.Uri

/** Told what happens in the thumbnail grid: a drag starts, the top is reached, an image is tapped. */
internal interface GalleryListener {
    fun scrollWillStart(offsetY: Int)

    fun scrollToTop()

    fun imageSelected(imageUri: Uri, position: Int)
}
