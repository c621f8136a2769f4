package com.dalveren.app.data.viewmodel

import com.ixtefen.sticker.viewmodel.PackViewModel

/**
 * A sticker pack of the chat's sticker panel: the pack with its stickers and whether it is on
 * the device. A pack that is neither downloaded nor downloaded on its own shows a download button.
 */
class StickerPack(val pack: PackViewModel, private val downloaded: Boolean) {

    fun isDownloaded(): Boolean = downloaded

    fun autoDownload(): Boolean = pack.autoDownload
}
