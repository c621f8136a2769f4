package com.dalveren.plugins.chat.cointransfer.store

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferCacheEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * The coin transfer details the bubbles show, by message id, with whether a reload is under way.
 * The details are also kept in the chat module's data store under the transaction id.
 */
class CoinTransferStore private constructor() {

    val cache: MutableMap<Long, CoinTransferCacheEntry> = ConcurrentHashMap()

    fun get(messageId: Long): CoinTransferCacheEntry? = cache[messageId]

    fun put(messageId: Long, entry: CoinTransferCacheEntry) {
        cache[messageId] = entry
    }

    /** Marks a message's details as updating or not; a message with no entry gets one without details. */
    fun setUpdating(messageId: Long, isUpdating: Boolean) {
        val entry = cache[messageId]
        if (entry != null) {
            entry.isUpdating = isUpdating
        } else {
            cache[messageId] = CoinTransferCacheEntry(isUpdating, null)
        }
    }

    fun setUpdating(messageIds: List<Long>, isUpdating: Boolean) {
        messageIds.forEach { setUpdating(it, isUpdating) }
    }

    companion object {
        @JvmField
        val instance = CoinTransferStore()

        /** The data store key of a transaction's details. */
        @JvmStatic
        fun getKey(transactionId: String?): String = "chat_coin_transfer_details_$transactionId"

        /** Keeps freshly loaded details for a message; its entry is no longer updating. */
        @JvmStatic
        fun saveData(messageId: Long, details: ChatGetCoinTransferDetails?) {
            instance.put(messageId, CoinTransferCacheEntry(false, details))
        }
    }
}
