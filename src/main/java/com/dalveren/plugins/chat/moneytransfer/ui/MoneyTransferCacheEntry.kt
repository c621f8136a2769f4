package com.dalveren.plugins.chat.moneytransfer.ui

import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails

/**
 * A bubble's cached transaction status (null when it could not be loaded), whether a reload is
 * under way, and when the status was loaded.
 */
class MoneyTransferCacheEntry(@Volatile var isUpdating: Boolean, val details: TransactionStatusDetails?) {

    val timestamp: Long = System.currentTimeMillis()

    /** A status that may still change and is older than the refresh period is due for a reload. */
    fun isExpired(): Boolean =
        !isUpdating && details?.isFinal != true && System.currentTimeMillis() - timestamp >= REFRESH_PERIOD

    companion object {
        private const val REFRESH_PERIOD = 10000L
    }
}
