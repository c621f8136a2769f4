/*
 * Builds sticker image URLs from a region code, pack id, sticker id and format, with a density
 * suffix taken from the context's screen. A chat sticker message is unpacked into these parts.
 * Without a region the sticker library builds the URL; otherwise it is composed on the region's
 * base address.
 */
@file:JvmName("StickerUrlsKt")

package com.dalveren.app.helper

import android.content.Context
import android.text.TextUtils
import com.ixtefen.sticker.util.StickerUrls
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import java.util.Locale

fun getMessageStickerUrl(message: ChatStickerMessage?, context: Context): String? {
    var toReturn: String? = null
    if (message != null) {
        // Numeric ids become strings here; a null id stays null, so getStickerUrl returns null.
        toReturn = getStickerUrl(message.regionCode, message.packId?.toString(), message.stickerId?.toString(), message.format, context)
    }
    return toReturn
}

fun getStickerBaseUrl(regionCode: String): String {
    return java.lang.String.format(
        "https://%s/app-sticker-%s-%s/",
        "assets.example/stickers",
        "live",
        regionCode.lowercase(Locale.getDefault()))
}

fun getStickerUrl(regionCode: String?, packId: String?, stickerId: String?, format: String?, context: Context): String? {
    var toReturn: String? = null

    if ((!packId.isNullOrEmpty() && !stickerId.isNullOrEmpty())) {
        // Without a region code the sticker library builds the URL itself
        toReturn = if (TextUtils.isEmpty(regionCode)) {
            val displayMetrics = context.resources.displayMetrics
            StickerUrls.buildPackUrl(packId, stickerId, StickerUrls.getDensitySuffix(displayMetrics.density), format ?: "png")
        } else {
            // Region "SG", pack "12" and sticker "3" give the base URL plus packs/12/3, then the
            // density suffix, then ".png" when format is null.
            getStickerBaseUrl(regionCode.orEmpty()) + "packs/" + packId + "/" + stickerId + (context.resources.displayMetrics.let {
                StickerUrls.getDensitySuffix(it.density)
            }) + "." + (format ?: "png")
        }
    }

    return toReturn
}
