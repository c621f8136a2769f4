package com.dalveren.plugins.chat.cointransfer.ui

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails

/**
 * A bubble's cached transfer details (null when they could not be loaded), whether a reload is
 * under way, and when the details were loaded.
 */
class CoinTransferCacheEntry(@Volatile var isUpdating: Boolean, val details: ChatGetCoinTransferDetails?) {

    val timestamp: Long = System.currentTimeMillis()

    /** Details that may still change and are older than the refresh period are due for a reload. */
    fun isExpired(): Boolean =
        !isUpdating && details?.isFinal != true && System.currentTimeMillis() - timestamp >= REFRESH_PERIOD

    companion object {
        private const val REFRESH_PERIOD = 10000L
    }
}
