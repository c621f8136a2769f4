package com.dalveren.react.modules.galleryview.databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of item_album (an album row), bound by hand. */
class ItemAlbumBinding(
    val root: ConstraintLayout,
    val ivCategoryThumbnail: AppCompatImageView,
    val tvCategoryName: TextView,
    val tvMediaCount: TextView
)
