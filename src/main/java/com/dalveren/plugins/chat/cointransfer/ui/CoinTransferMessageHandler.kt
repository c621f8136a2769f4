/*
 * Registers coin-transfer chat messages with the chat SDK under type 1022. It decodes the messages
 * from JSON or protocol bytes and supplies separate sender and receiver views, summary text and
 * bubble options. Before views bind, prefetchDetails seeds CoinTransferStore with details already
 * held in the chat data store, so a bound view can read a store entry without waiting for a fetch.
 */
package com.dalveren.plugins.chat.cointransfer.ui

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.arch.network.ProtocolRegistry
import com.squareup.wire.Message
import com.ixtefen.android.appkit.tools.AppKitTools
import java.io.IOException

internal class CoinTransferMessageHandler : ChatModuleHandler, SdkSenderTextHandler,
    ChatSdkMessageHandler<ChatMsgCoinTransfer> {

    override fun createSenderView(context: Context): ChatMessageView<ChatMsgCoinTransfer> =
        CoinTransferView(context, true)

    override fun createReceiverView(context: Context): ChatMessageView<ChatMsgCoinTransfer> =
        CoinTransferView(context, false)

    override fun getType(): Int = 1022

    /**
     * A null map does nothing. Messages that already have a store entry are skipped, so fresher
     * entries are never overwritten. transaction_id!! throws if a message lacks a transaction id.
     */
    override fun prefetchDetails(map: MutableMap<Long, ChatMsgCoinTransfer>?) {
        val dataStore = ChatModule.getInstance().dataStore
        if (map != null) {
            for (entry in map) {
                val messageId = entry.key
                val store = CoinTransferStore.instance
                if (store.get(messageId) == null) {
                    // The data-store key comes from the transaction id rather than the message id,
                    // so messages for the same transaction read the same stored details.
                    val key = CoinTransferStore.getKey(entry.value.transaction_id!!.toString())
                    store.put(messageId, CoinTransferCacheEntry(false, dataStore.get(key, ChatGetCoinTransferDetails::class.java)))
                }
            }
        }
    }

    override fun fromJson(json: JsonObject): Message? {
        return JsonUtils.parser.fromJson(json, ChatMsgCoinTransfer::class.java)
    }

    @Throws(IOException::class)
    override fun fromBytes(bs: ByteArray): Message {
        return ProtocolRegistry.wire.parseFrom(bs, ChatMsgCoinTransfer::class.java)
    }

    /**
     * Every coin-transfer message has an empty preview, whatever the side.
     */
    override fun getPreviewText(message: Message, isSender: Boolean): String {
        return ""
    }

    /**
     * The username from the sender holder is formatted into the sender or recipient string. The
     * result is empty when the holder has no user info or no username.
     */
    override fun getSummaryText(message: Message, isSender: Boolean, info: SdkSenderHolder): String {
        return info.userInfo?.username?.let {
            if (isSender) {
                AppKitTools.formatString(R.string.sp_label_chat_coin_transfer_summary_sender, it)
            } else {
                AppKitTools.formatString(R.string.sp_label_chat_coin_transfer_summary_recipient, it)
            }
        } ?: ""
    }

    /**
     * The bubble itself is not clickable, so taps reach the listeners that CoinTransferView sets
     * on itself.
     */
    override fun getViewOption(): ChatMessageOptions {
        return ChatMessageOptions.Builder()
            .setHasContent(false)
            .setHasBackgroundBubble(true)
            .setIsBubbleClickable(false)
            .build()
    }
}
