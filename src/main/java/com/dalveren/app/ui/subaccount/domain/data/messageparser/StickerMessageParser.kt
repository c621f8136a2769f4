/*
 * Decodes a stored sticker message into a ChatStickerMessage with pack id, sticker id and format,
 * plus a region code for one business id. The region comes from the application's conversation
 * info store, queried for this record's conversation. Any exception in decoding or in the lookup
 * returns a plain ChatMessage with only the type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatStickerInfo

class StickerMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            val stickerInfo = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatStickerInfo::class.java
            )
            val message = ChatStickerMessage()
            message.type = dbObject.type
            message.packId = stickerInfo.packid
            message.stickerId = stickerInfo.stickerid
            message.format = stickerInfo.format
            val app = ShopeeApplication.get()
            val conversationInfoStore = app.appSession.conversationInfoStore
            var regionCode: String? = null
            // Only records with bizId 2 trigger the store lookup; for every other bizId regionCode
            // stays null.
            if (dbObject.bizId == 2) {
                // The store is queried with a one-element list; firstOrNull yields null when it
                // returns nothing, which also leaves regionCode null.
                val conversationInfo = conversationInfoStore.getChatInfos(listOf(dbObject.convId)).firstOrNull()
                regionCode = conversationInfo?.region
            }
            message.regionCode = regionCode
            message.text = AppUtils.getSubAccountDisplayName(this,
                dbObject,
                R.string.sp_you_sent_sticker,
                R.string.sp_x_sent_sticker)
            message.hintText = AppKitTools.getString(R.string.sp_chat_hint_sticker_msg)
            return message
        } catch (ignored: Exception) {
            AppUtils.setUnsupportedMessage(chatMessage)
        }
        return chatMessage
    }
}
