/*
 * Registers message type 1051 with the chat module. Its bytes or JSON become a
 * ChatMsgGeneralOptionPack, whose title serves as both summary and preview text, and
 * BotOptionPackView renders it. The module calls getType to route a message here, then
 * decodeMessage or parseMessage to build it, then createView or createSimpleView to render it.
 */
package com.dalveren.plugins.chat.ponds.ui.bot

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionPack
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.arch.network.ProtocolRegistry
import com.squareup.wire.Message
import java.io.IOException

internal class BotOptionPackAdapter : ChatModuleHandler, SdkSenderTextHandler {

    /**
     * Must match the type the bot sends; OptionClickListener replies with type 1052, which
     * ReplyOptionAdapter handles.
     */
    override fun getType(): Int {
        return 1051
    }

    /**
     * The cast is unchecked, so any message that is not a ChatMsgGeneralOptionPack throws
     * ClassCastException here.
     */
    override fun getSummary(message: Message, isSelf: Boolean): String {
        return (message as ChatMsgGeneralOptionPack).title
    }

    override fun getPreviewText(message: Message, isSelf: Boolean, info: SdkSenderHolder): String {
        return (message as ChatMsgGeneralOptionPack).title
    }

    override fun createViewOption(): ChatMessageOptions {
        return ChatMessageOptions.Builder().setTranslatable(false).setAlwaysDetail(true)
            .setUsingNewPreview(true).build()
    }

    @Throws(IOException::class)
    override fun decodeMessage(data: ByteArray): Message {
        return ProtocolRegistry.wire.parseFrom(data, ChatMsgGeneralOptionPack::class.java)
    }

    override fun parseMessage(jsonObject: JsonObject): Message {
        return JsonUtils.fromJson(jsonObject, ChatMsgGeneralOptionPack::class.java)
    }

    /**
     * Passes true to mark the full view; createSimpleView passes false.
     */
    override fun createView(ctx: Context): ChatMessageView<ChatMsgGeneralOptionPack> {
        return BotOptionPackView(ctx, true)
    }

    override fun createSimpleView(ctx: Context): ChatMessageView<ChatMsgGeneralOptionPack> {
        return BotOptionPackView(ctx, false)
    }
}
