package com.dalveren.app.data.viewmodel.chat

/**
 * A sticker sent in a chat: the sticker's pack, id and image format, and the region whose sticker
 * library serves it (null for the app's own library).
 */
class ChatStickerMessage : ChatMessage() {
    var packId: Long? = null
    var stickerId: Long? = null
    var format: String? = null
    var regionCode: String? = null
}
