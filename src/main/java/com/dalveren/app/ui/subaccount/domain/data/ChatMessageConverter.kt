/*
 * Converts a stored agent-chat record into a ChatMessage. A parser is chosen by the record's type.
 * If there is no parser for that type, or the parser returns null, a placeholder message of type
 * 10000 is built instead. Its text comes from the record's unsupported-text proto, read for the
 * device language. On every path the shared header fields are then copied from the record.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatImageMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import com.dalveren.protocol.shop.ChatGeneralText
import kotlin.math.max

object ChatMessageConverter {
    /**
     * The map is public and mutable, so entries added or removed elsewhere change which types are
     * decoded rather than turned into placeholders.
     */
    @JvmField
    val parsers: HashMap<Int, ChatMessageParser> = hashMapOf(
        0 to TextMessageParser(),
        1 to ChatImageMessageParser(),
        18 to VideoMessageParser(),
    )

    @JvmStatic
    fun toChatMessage(dbObject: AgentChatMessage): ChatMessage {
        // The elvis operator covers both a type with no entry and a parser that returns null.
        return (parsers[dbObject.type]?.parse(dbObject) ?: run {
            val chatMessage = ChatMessage()
            val appComponent = ShopeeApplication.get().component
            val deviceStore = appComponent.deviceStore()
            val deviceString = deviceStore.getLanguage()
            dbObject.unsupportedInfo?.also {
                // A decoding exception is swallowed, which leaves the unsupported text unset.
                try {
                    val protoChatGeneralText = NetworkProvider.wire.parseFrom(
                        it, 0, it.size, ChatGeneralText::class.java
                    )
                    chatMessage.setUnsupportedText(protoChatGeneralText)
                } catch (e: Exception) {
                }
            }
            // This runs even when unsupportedInfo is null or failed to decode, so the text then
            // depends only on what getUnsupportedText returns for the language.
            chatMessage.text = chatMessage.getUnsupportedText(deviceString)
            chatMessage.type = 10000
            return@run chatMessage
        }).apply {
            messageId = dbObject.messageId
            convId = dbObject.convId
            bizId = dbObject.bizId
            isRemote = dbObject.isReceiver
            fromUserId = dbObject.fromUser
            time = dbObject.timestamp
            sendStatus = dbObject.status
            // generatedId is the local row id in string form.
            generatedId = dbObject.id.toString()
            requestId = dbObject.requestId
            // A negative opt is clamped to 0; for example, -1 becomes 0 while 3 stays 3.
            opt = max(0, dbObject.opt)
            customPreviewText = dbObject.customPreviewText
        }
    }

}
