/*
 * Registers message type 1052 with the chat module; this is the reply sent when a user taps a bot
 * option. Bytes or JSON are decoded into a ChatMsgSelectedGeneralOption, whose text serves as
 * summary and preview. ReplyTextView renders it, highlighted in the full view and plain in the
 * simple one.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.arch.network.ProtocolRegistry
import com.squareup.wire.Message
import java.io.IOException

internal class ReplyOptionAdapter : ChatModuleHandler, SdkSenderTextHandler {

    /**
     * Must match the type OptionClickListener passes to sendMessage.
     */
    override fun getType(): Int {
        return 1052
    }

    /**
     * The cast is unchecked, so the module must only hand this adapter messages of type 1052.
     */
    override fun getSummary(message: Message, isSelf: Boolean): String {
        return (message as ChatMsgSelectedGeneralOption).text
    }

    override fun getPreviewText(message: Message, isSelf: Boolean, info: SdkSenderHolder): String {
        return (message as ChatMsgSelectedGeneralOption).text
    }

    /**
     * Uses the same display settings as the option pack: no translation, always shown in detail,
     * and the new preview.
     */
    override fun createViewOption(): ChatMessageOptions {
        return ChatMessageOptions.Builder().setTranslatable(false).setAlwaysDetail(true)
            .setUsingNewPreview(true).build()
    }

    @Throws(IOException::class)
    override fun decodeMessage(data: ByteArray): Message {
        return ProtocolRegistry.wire.parseFrom(data, ChatMsgSelectedGeneralOption::class.java)
    }

    override fun parseMessage(jsonObject: JsonObject): Message {
        return JsonUtils.fromJson(jsonObject, ChatMsgSelectedGeneralOption::class.java)
    }

    override fun createView(ctx: Context): ChatMessageView<ChatMsgSelectedGeneralOption> {
        return ReplyTextView(ctx, true)
    }

    override fun createSimpleView(ctx: Context): ChatMessageView<ChatMsgSelectedGeneralOption> {
        return ReplyTextView(ctx, false)
    }
}
