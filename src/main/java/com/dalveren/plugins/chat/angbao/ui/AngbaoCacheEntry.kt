package com.dalveren.plugins.chat.angbao.ui

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails

/**
 * A bubble's cached angbao details (null when they could not be loaded), whether a reload is under
 * way, and when the details were loaded.
 */
class AngbaoCacheEntry(@Volatile var isUpdating: Boolean, val data: ChatAngbaoDetails?) {

    val lastUpdated: Long = System.currentTimeMillis()

    /** Details that may still change and are older than the refresh period are due for a reload. */
    fun shouldQueueUpdate(): Boolean =
        !isUpdating && data?.isFinal != true && System.currentTimeMillis() - lastUpdated >= REFRESH_PERIOD

    companion object {
        private const val REFRESH_PERIOD = 10000L
    }
}
