package com.dalveren.react.modules.galleryview.databinding

import android.widget.ImageView

/** The view of item_media_thumbnail (a grid cell, the square image itself), bound by hand. */
class ItemMediaThumbnailBinding(val root: ImageView)
