/*
 * Decodes a stored video message into a ChatVideoMessage carrying the video URL, thumbnail URL and
 * size, duration and preview strings. Fields are copied straight from ChatVideoInfo without
 * checks. Any exception while decoding or mapping yields a plain ChatMessage with only the record
 * type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatVideoInfo

class VideoMessageParser : ChatMessageParser {

    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            // Only the first AppUtils.getContentLength(dbObject) bytes are decoded.
            val info = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatVideoInfo::class.java
            )
            val newMessage = ChatVideoMessage()
            newMessage.type = dbObject.type
            newMessage.videoUrl = info.video_url
            newMessage.thumbUrl = info.thumb_url
            newMessage.thumbWidth = info.thumb_width
            newMessage.thumbHeight = info.thumb_height
            // duration_seconds is copied as is, with no unit conversion here.
            newMessage.durationSecs = info.duration_seconds

            // Both the own-sender and the other-sender preview strings are handed over, and
            // getSubAccountDisplayName chooses between them.
            newMessage.text = AppUtils.getSubAccountDisplayName(this,
                dbObject,
                R.string.sp_video_in_chat_preview_msg_you,
                R.string.sp_video_in_chat_preview_msg2)
            newMessage.hintText = AppKitTools.getString(R.string.sp_chat_hint_video_msg)
            return newMessage
        } catch (ignored: Exception) {
            // The partly built ChatVideoMessage is dropped here, and callers get the original
            // chatMessage.
            AppUtils.setUnsupportedMessage(chatMessage)
        }
        return chatMessage
    }
}
