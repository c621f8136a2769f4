package com.dalveren.plugins.chat.moneytransfer.ui

import android.content.Context
import com.dalveren.ar.R
import com.dalveren.arch.network.ProtocolRegistry
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.util.JsonUtils
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.tools.AppKitTools
import com.squareup.wire.Message
import java.io.IOException

/**
 * Chat messages of a money transfer (type 1021), beside the angbao (1023) and coin transfer (1022)
 * ones: the bubble shows the amount and the transfer's status.
 */
internal class MoneyTransferMessageHandler : ChatModuleHandler, SdkSenderTextHandler,
    ChatSdkMessageHandler<ChatMsgMoneyTransfer> {

    override fun createSenderView(context: Context): ChatMessageView<ChatMsgMoneyTransfer> =
        MoneyTransferView(context, true)

    override fun createReceiverView(context: Context): ChatMessageView<ChatMsgMoneyTransfer> =
        MoneyTransferView(context, false)

    override fun getType(): Int = 1021

    override fun fromJson(json: JsonObject): Message? =
        JsonUtils.parser.fromJson(json, ChatMsgMoneyTransfer::class.java)

    @Throws(IOException::class)
    override fun fromBytes(bs: ByteArray): Message =
        ProtocolRegistry.wire.parseFrom(bs, ChatMsgMoneyTransfer::class.java)

    override fun getPreviewText(message: Message, isSender: Boolean): String = ""

    override fun getSummaryText(message: Message, isSender: Boolean, info: SdkSenderHolder): String =
        AppKitTools.getString(R.string.sp_label_chat_transfer)

    override fun getViewOption(): ChatMessageOptions =
        ChatMessageOptions.Builder()
            .setHasContent(false)
            .setHasBackgroundBubble(true)
            .setIsBubbleClickable(false)
            .build()
}
