package com.dalveren.plugins.chat.moneytransfer.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.ar.R
import com.dalveren.plugins.chat.moneytransfer.network.MoneyTransferLoader
import com.dalveren.plugins.chat.moneytransfer.store.MoneyTransferStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkMessage
import com.ixtefen.android.appkit.tools.AppKitTools

/**
 * A money transfer bubble: the amount and the transaction's status, loaded by message id. A status
 * that may still change is reloaded when it is older than the refresh period.
 */
internal class MoneyTransferView(context: Context, val isSender: Boolean) :
    ChatMessageView<ChatMsgMoneyTransfer>(context) {

    var messageId = 0L
    var cachedEntry: MoneyTransferCacheEntry? = null

    init {
        View.inflate(context, R.layout.msg_money_transfer, this)
    }

    override fun bindData(sdkMessage: SdkMessage, message: ChatMsgMoneyTransfer?, extra: Any?) {
        message ?: return
        findViewById<TextView>(R.id.money_transfer_amount).text =
            (moduleRegistry!!.priceFormatter as PriceFormatter).formatPrice(message.amount ?: 0L, null)
        messageId = sdkMessage.messageId
        val entry = MoneyTransferStore.instance.cache[messageId]
        cachedEntry = entry
        val status = findViewById<TextView>(R.id.money_transfer_status)
        val details = entry?.details
        when {
            entry == null || entry.isExpired() -> {
                status.text = AppKitTools.getString(R.string.sp_label_updating_status)
                findViewById<View>(R.id.money_transfer_dim).visibility = View.GONE
                MoneyTransferStore.instance.setUpdating(listOf(messageId), true)
                MoneyTransferLoader.batcher.enqueue(messageId)
            }
            entry.isUpdating -> {
                status.text = AppKitTools.getString(R.string.sp_label_updating_status)
                findViewById<View>(R.id.money_transfer_dim).visibility = View.GONE
            }
            details == null -> {
                status.text = AppKitTools.getString(R.string.sp_label_failed_to_show)
                findViewById<View>(R.id.money_transfer_dim).visibility = View.GONE
            }
            else -> {
                status.text = details.getTranslatedText()
                // A final status dims the bubble.
                findViewById<View>(R.id.money_transfer_dim).visibility =
                    if (details.isFinal) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onShow() {
        val entry = cachedEntry
        if (entry != null && entry.isExpired() && messageId != 0L) {
            MoneyTransferStore.instance.setUpdating(listOf(messageId), true)
            MoneyTransferLoader.batcher.enqueue(messageId)
        }
    }

    override fun unbind() {
        cachedEntry = null
        messageId = 0L
    }
}
