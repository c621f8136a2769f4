package com.dalveren.app.data.viewmodel.chat

/**
 * What a reply shows of the message it quotes: who sent it, a line of text (desc) and, for media,
 * a thumbnail (a video's, or a QR code's that is shown masked).
 */
data class ChatQuoteInfo @JvmOverloads constructor(
    val messageId: Long,
    val isRemote: Boolean,
    val desc: String?,
    val fromUserName: String?,
    val imageUrl: String? = null,
    val isVideoThumb: Boolean = false,
    val isShowQrMaskLayer: Boolean = false,
)
