package com.dalveren.sz.mediasdk.sticker.framwork.common.utils

/**
 * The base that a sticker's relative url is joined to (GifStickerRenderer). Guess: the host sets
 * it to its image server's base; until then it is empty and a relative url stays as it is.
 */
object StickerUrlUtils {
    @JvmStatic
    var urlPrefix: String = ""
}
