/*
 * Adapts FAQ bot responses of message type 1081 to the chat module. Incoming JSON or wire bytes
 * become ChatMsgFaqBotResponseMessage objects. Sent and received messages get a FaqBotResponseView
 * that differs only in isOtherInfo. Preview text is pulled from the JSON inside msg_content. Parse
 * failures are rethrown as JsonParseException or IOException, which keep the original message and
 * cause.
 */
package com.dalveren.sz.chatbotbase.sip.provider

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotResponseMessage
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.arch.network.ProtocolRegistry
import com.dalveren.sz.chatbotbase.ChatBotConfig
import com.dalveren.sz.chatbotbase.sip.entity.ChatBotBaseEntity
import com.dalveren.sz.chatbotbase.sip.entity.TextMessageEntity
import com.squareup.wire.Message
import java.io.IOException

class FaqBotChatPlugin : ChatModuleHandler {
    override fun getType(): Int {
        return 1081
    }

    override fun parseMessage(msg: JsonObject?): Message {
        try {
            return GsonUtil.GSON.fromJson(msg!!, ChatMsgFaqBotResponseMessage::class.java)
        } catch (e: Throwable) {
            // Only the message and cause of the caught exception are carried over; the caught
            // exception itself is not set as the cause.
            throw JsonParseException(e.message, e.cause)
        }
    }

    override fun createSelfView(context: Context): ChatMessageView<Message> {
        return FaqBotResponseView(context, isOtherInfo = false)
    }

    override fun createOtherView(context: Context): ChatMessageView<Message> {
        return FaqBotResponseView(context, isOtherInfo = true)
    }

    override fun getViewOption(): ChatMessageOptions {
        return ChatMessageOptions.Builder().apply {
            enableTimestamp = true
            enableReadReceipt = true
            enableInput = false
        }.build()
    }

    override fun getPreviewText(content: Message, isMe: Boolean): String {
        val msg = content as ChatMsgFaqBotResponseMessage
        // If reading the string resource throws, the whole preview is an empty string rather than
        // the default hint.
        val defaultHint = try {
            ChatBotConfig.application?.let { it.resources.getString(R.string.preview_text_android_default) } ?: ""
        } catch (e: Throwable) {
            return ""
        }
        return try {
            // msg_content bytes are decoded with the platform default charset and parsed into
            // ChatBotBaseEntity, and its message element is then parsed into TextMessageEntity for
            // getPreviewMessage. Any failure along the way falls back to the default hint, which
            // is empty when no application was set.
            val byteArray = msg.msg_content.toByteArray()
            val strInData = String(byteArray)
            val model = GsonUtil.GSON.fromJson(strInData,ChatBotBaseEntity::class.java)
            val baseEntity = ChatBotBaseEntity::class.java.cast(model)
            val messageElement = baseEntity.message
            val entity = GsonUtil.GSON.fromJson(messageElement, TextMessageEntity::class.java)
            entity.getPreviewMessage()
        } catch (e: Throwable) {
            defaultHint
        }
    }

    override fun parseBytes(bytes: ByteArray?): Message {
        try {
            // bytes!! makes a null input throw inside the try, so it also surfaces as an
            // IOException.
            return ProtocolRegistry.wire.parseFrom(bytes!!, ChatMsgFaqBotResponseMessage::class.java)
        } catch (throwable: Throwable) {
            throw IOException(throwable.message, throwable.cause)
        }
    }
}
