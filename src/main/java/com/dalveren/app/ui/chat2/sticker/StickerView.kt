package com.dalveren.app.ui.chat2.sticker

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtefen.sticker.viewmodel.StickerViewModel
import com.dalveren.ar.R

/**
 * One cell of the sticker grid: the sticker's image (R.id.sticker_image, loaded by the adapter),
 * described by the sticker's name.
 */
class StickerView(context: Context) : FrameLayout(context) {

    val imageView: ImageView = ImageView(context).also {
        it.id = R.id.sticker_image
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setSticker(sticker: StickerViewModel) {
        imageView.contentDescription = sticker.name
    }
}
