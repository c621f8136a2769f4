package com.dalveren.app.ui.chat2.sticker

import android.content.Context
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.StickerPack

/**
 * The page of a sticker pack that is not on the device: the pack's download size on a button that
 * asks for the download.
 */
class StickerPackView(context: Context) : LinearLayout(context) {

    val downloadButton: Button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(downloadButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPack(stickerPack: StickerPack) {
        downloadButton.text = Formatter.formatShortFileSize(context, stickerPack.pack.size)
    }

    fun setDownloadBtnClickListener(listener: View.OnClickListener) {
        downloadButton.setOnClickListener(listener)
    }
}
