/*
 * Describes how chat messages of type 1061 are decoded, drawn and summarized. The chat module
 * calls getType to match a message to this handler, decodes its payload with parseBytes or
 * parseJson into a ChatImageWithTextInfo, and asks for a local or remote ImageTextCellView to draw
 * it. The text methods cast the message back to ChatImageWithTextInfo and put a localized image
 * label in front of the caption.
 */
package com.dalveren.plugins.chat.imagetext

import android.content.Context
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkHintHandler
import com.dalveren.sdk.modules.chat.ReplyPreview
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.arch.network.ProtocolRegistry
import com.squareup.wire.Message
import java.io.IOException

class ChatImageWithTextHandler(private val baseContext: ComponentContext) : ChatModuleHandler,
    SdkSenderTextHandler, SdkHintHandler {

    /**
     * This must equal the key ImageTextCellView uses to fetch its click callback from
     * ChatCallbackRegistry, or image clicks find no callback.
     */
    override fun getType() = 1061

    /**
     * The false flag selects the remote caption and link colors in the cell's constructor.
     */
    override fun getRemoteCell(context: Context): ChatMessageView<ChatImageWithTextInfo> =
        ImageTextCellView(context, false, baseContext)

    override fun getLocalCell(context: Context): ChatMessageView<ChatImageWithTextInfo> =
        ImageTextCellView(context, true, baseContext)

    /**
     * The cast throws on null or any other message type; a null caption leaves the label followed
     * by a trailing space.
     */
    override fun getSenderText(message: Message?, isLocal: Boolean, holder: SdkSenderHolder?): String {
        val input = message as ChatImageWithTextInfo
        return "[${BBAppResource.string(R.string.sp_chat_image)}] ${input.text ?: ""}"
    }

    override fun getHintText(message: Message?, isLocal: Boolean): String = ""
    /**
     * The thumbnail URL is the resolver's base string joined directly to thumb_url; the !! throws
     * if no imageUrlResolver is set.
     */
    override fun getLinkPreview(message: Message?): ReplyPreview? {
        val input = message as ChatImageWithTextInfo
        return ReplyPreview(
            input.text,
            ChatModule.getInstance().imageUrlResolver!!.resolveFileServerUrl(0) +
                input.thumb_url
        )
    }

    override fun getPreviewText(message: Message?): String {
        val input = message as ChatImageWithTextInfo

        // The escaped dollar keeps "%1$s" as a literal format placeholder for the caller to fill,
        // for example with String.format.
        return "%1\$s: [${BBAppResource.string(R.string.sp_chat_image)}] ${input.text ?: ""}"
    }

    override fun isReplyable(message: Message?): Boolean = true

    /**
     * Malformed bytes surface as IOException to the caller.
     */
    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): Message =
        ProtocolRegistry.wire.parseFrom(bytes, ChatImageWithTextInfo::class.java)

    override fun parseJson(json: JsonObject): Message =
        JsonUtils.jsonToMessage(json.toString(), ChatImageWithTextInfo::class.java)

    override fun getViewOption(): ChatMessageOptions =
        ChatMessageOptions.Builder().apply {
            fullWidth = false
            showBubble = true
            longClickEnable = true
        }.build()
}
