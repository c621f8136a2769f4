package com.dalveren.plugins.chat.moneytransfer.store

import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails
import com.dalveren.plugins.chat.moneytransfer.ui.MoneyTransferCacheEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * The money transfer details the bubbles show, by message id, with whether a reload is under way;
 * cleared with the other transfer stores when the chat session ends.
 */
class MoneyTransferStore private constructor() {

    val cache: MutableMap<Long, MoneyTransferCacheEntry> = ConcurrentHashMap()

    /** Marks a message's details as updating or not; a message with no entry gets one without details. */
    fun setUpdating(messageIds: List<Long>, isUpdating: Boolean) {
        messageIds.forEach {
            val entry = cache[it]
            if (entry != null) {
                entry.isUpdating = isUpdating
            } else {
                cache[it] = MoneyTransferCacheEntry(isUpdating, null)
            }
        }
    }

    /** Keeps freshly loaded details for a message; its entry is no longer updating. */
    fun saveData(messageId: Long, details: TransactionStatusDetails) {
        cache[messageId] = MoneyTransferCacheEntry(false, details)
    }

    companion object {
        @JvmField
        val instance = MoneyTransferStore()
    }
}
