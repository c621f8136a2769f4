/*
 * Renders one coin-transfer bubble: the amount scaled by 100000 and formatted per country, plus a
 * status line, a dim overlay and a CTA button chosen from the CoinTransferStore entry. bindData
 * records messageId, transfer and cachedEntry and lays out the bubble. onShow later uses those
 * fields to re-queue stale entries through the CoinTransferFetcher batcher, and unbind clears
 * them. bindData also sets ChatSessionCache.sessionData, which onRelease checks before it clears
 * the transfer stores.
 */
package com.dalveren.plugins.chat.cointransfer.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.plugins.chat.cointransfer.network.CoinTransferFetcher
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.plugins.chat.common.ChatSessionCache
import com.dalveren.plugins.chat.moneytransfer.store.MoneyTransferStore
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.ixtefen.android.appkit.tools.AppKitTools
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import unnamed.CoinTransferClickListener

internal class CoinTransferView(context: Context, val isSender: Boolean) :
    ChatMessageView<ChatMsgCoinTransfer>(context) {

    /**
     * A value of 0 means no message is bound, and onShow skips refetching in that state.
     */
    var messageId = DEFAULT_VALUE.toLong()
    var transfer: ChatMsgCoinTransfer? = null
    var cachedEntry: CoinTransferCacheEntry? = null

    /**
     * Built once per view on first use. For country "ID", 1234.5 formats as "1.234,5". Elsewhere
     * "#.##" gives "1234.5", with no grouping and at most two decimals. moduleRegistry!! throws if
     * the registry is null.
     */
    private val formatLazy by lazy {
        val countryCode = moduleRegistry!!.appInfoProvider.appInfo.country
        if (countryCode == "ID") {
            DecimalFormat("#,###,###.##", DecimalFormatSymbols().apply {
                decimalSeparator = ','
                groupingSeparator = '.'
                monetaryDecimalSeparator = ','
            })
        } else {
            DecimalFormat("#.##")
        }
    }

    init {
        View.inflate(context, R.layout.msg_coin_transfer, this)
        val amount = findViewById<TextView>(R.id.coin_transfer_amount)
        amount.typeface = Typeface.SANS_SERIF
    }

    /**
     * A refetch happens only when a bound entry reports isExpired. The entry is marked updating
     * before it is enqueued, so a rebind shows the updating status instead of queuing the message
     * again.
     */
    override fun onShow() {
        val entry = cachedEntry
        if (entry != null && entry.isExpired() && transfer != null) {
            val id = messageId
            if (id != 0L) {
                CoinTransferStore.instance.setUpdating(id, true)
                CoinTransferFetcher.batcher.enqueue(id)
            }
        }
    }

    /**
     * Clearing runs only while sessionData is set. Resetting it to null means the money-transfer,
     * angbao and coin-transfer caches are cleared once, not by every released view.
     */
    override fun onRelease() {
        if (ChatSessionCache.sessionData != null) {
            MoneyTransferStore.instance.cache.clear()
            AngbaoStore.cachedEntries.entryMap.clear()
            CoinTransferStore.instance.cache.clear()
            ChatSessionCache.sessionData = null
        }
    }

    /**
     * A null message leaves the fields and widgets as they were.
     */
    override fun bindData(sdkMessage: SdkMessage, message: ChatMsgCoinTransfer?, extra: Any?) {
        val transfer: ChatMsgCoinTransfer? = message

        transfer?.let {
            ChatSessionCache.sessionData = sessionData

            // The raw amount is divided by 100000, so 150000 becomes 1.5 and uses the plural
            // string. Exactly 100000 becomes 1.0 and takes the singular string.
            val adjustedAmount = it.amount.toDouble() / 100000.0
            findViewById<TextView>(R.id.coin_transfer_amount).text = if (adjustedAmount == 1.0) {
                AppKitTools.formatString(R.string.sp_label_chat_coin_transfer_amount_singular,
                    formatLazy.format(adjustedAmount))
            } else {
                AppKitTools.formatString(R.string.sp_label_chat_coin_transfer_amount,
                    formatLazy.format(adjustedAmount))
            }

            messageId = sdkMessage.messageId
            this.transfer = it

            val store = CoinTransferStore.instance
            cachedEntry = store.get(messageId)
            val entry = cachedEntry

            // An entry that is already updating keeps the updating status, and no second fetch is
            // queued.
            if (entry != null && entry.isUpdating) {
                showUpdatingStatus(it)
            } else {
                // Refetch details that are not final once the cached entry is older than the cache period
                if (entry != null &&
                    entry.details?.isFinal != true &&
                    System.currentTimeMillis() - entry.timestamp >= CACHED_ENTRY_CACHE_PERIOD) {

                    // The method returns early here, so the only click listener is the one set by
                    // showUpdatingStatus. Example: an entry cached at t and rebound at t+10000 ms
                    // is refetched. With no entry at all, the code falls through to the failed
                    // state instead of fetching.
                    showUpdatingStatus(it)
                    store.setUpdating(sdkMessage.messageId, true)
                    CoinTransferFetcher.batcher.enqueue(sdkMessage.messageId)
                    return
                }
                // This covers both a missing entry and an entry without details. Both get the
                // "failed to show" text with the reload word underlined, and a listener built with
                // mode 1.
                if (cachedEntry?.details == null) {
                    val failedText = AppKitTools.getString(R.string.sp_label_failed_to_show)
                    val reloadText = AppKitTools.getString(R.string.sp_label_reload)
                    val text = SpannableString("$failedText $reloadText")
                    // The span covers the last reloadText.length characters, which is the reload
                    // word after the space.
                    text.setSpan(UnderlineSpan(), text.length - reloadText.length, text.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.coin_transfer_status).text = text
                    findViewById<TextView>(R.id.coin_transfer_status).visibility = View.VISIBLE
                    findViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
                    findViewById<TextView>(R.id.cta_button).visibility = View.GONE
                    setOnClickListener(CoinTransferClickListener(
                        1,
                        this@CoinTransferView,
                        sdkMessage,
                        it))

                } else cachedEntry?.details?.let { details ->
                    findViewById<TextView>(R.id.coin_transfer_status).text = details.getTranslatedText()
                    // Final details dim the bubble and show the status on both sides with no CTA.
                    // Non-final details show the status to the sender and the CTA to the receiver.
                    if (details.isFinal) {
                        findViewById<TextView>(R.id.coin_transfer_status).visibility = View.VISIBLE
                        findViewById<View>(R.id.coin_transfer_dim).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.cta_button).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.coin_transfer_status).visibility =
                            if (isSender) View.VISIBLE else View.GONE
                        findViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
                        findViewById<TextView>(R.id.cta_button).visibility =
                            if (isSender) View.GONE else View.VISIBLE
                    }
                    setOnClickListener(
                        CoinTransferClickListener(
                            0,
                            details,
                            this@CoinTransferView,
                            it))
                }
            }
        }
    }

    /**
     * With messageId 0 and cachedEntry null, onShow does nothing until the view is bound again.
     */
    override fun unbind() {
        cachedEntry = null
        transfer = null
        messageId = DEFAULT_VALUE.toLong()
    }

    /**
     * Only the sender's tap does anything: it logs a click with status 1 and opens the details
     * page. A receiver's tap is ignored. amount!! and transaction_id!! throw if either is missing.
     */
    fun showUpdatingStatus(chatMsgCoinTransfer: ChatMsgCoinTransfer) {
        findViewById<TextView>(R.id.coin_transfer_status).text =
            AppKitTools.getString(R.string.sp_label_updating_status)
        findViewById<TextView>(R.id.coin_transfer_status).visibility = View.VISIBLE
        findViewById<View>(R.id.coin_transfer_dim).visibility = View.GONE
        findViewById<TextView>(R.id.cta_button).visibility = View.GONE
        setOnClickListener {
            if (isSender) {
                trackBubbleClick(chatMsgCoinTransfer.amount!!, 1)
                openCoinDetails(chatMsgCoinTransfer.transaction_id!!, 1)
            }
        }
    }

    /**
     * The context is cast to Activity, so this throws when the view was inflated with a context
     * that is not an Activity.
     */
    fun openCoinDetails(transactionId: Long, status: Int) {
        val type = if (isSender) "sender" else "receiver"
        val data = JsonObject()
        data.addProperty("transaction_id", transactionId.toString())
        data.addProperty("status", status)
        data.addProperty("type", type)
        data.addProperty("enterType", 3)
        moduleRegistry!!.navigator.push(
            context as Activity,
            NavigationPath.of("@shopee-rn/friends/COINS_DETAIL"),
            data)
    }

    /**
     * The amount uses the same 100000 scale as the displayed text, so tracking shows the same
     * value the user sees.
     */
    fun trackBubbleClick(amount: Long, status: Int) {
        val transferAmount = amount.toDouble() / 100000.0
        val data = JsonObject()
        data.addProperty("transfer_amount", transferAmount)
        data.addProperty("transfer_status", status)
        data.addProperty("is_sender", isSender)
        val info = TrackingEvent.TrackingInfo.Builder()
            .operation("click")
            .pageType("chat_window")
            .targetType("coins_bubble")
            .data(data)
            .build()
        moduleRegistry!!.trackingModule.logTrackingEvent(TrackingEvent.Builder().info(info).build())
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        /**
         * The refetch age threshold is 10000 ms, that is, 10 seconds.
         */
        private const val CACHED_ENTRY_CACHE_PERIOD = 10000L
    }
}
