package com.dalveren.shopeetracker.eventhandler.sender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.Logger

/**
 * Posts the cached events of its type, sendCount at a time, as one JSON array to its url, and
 * drops them from the cache once the server accepted them; a failed post keeps them for the next
 * run.
 */
abstract class BaseEventSender(private val type: Int) : EventSenderInterface<String> {
    private val api by lazy { SendEventAPI() }

    abstract fun url(tracker: ShopeeTracker): String

    override fun send() {
        if (!ShopeeTracker.isInitialized()) return
        val tracker = ShopeeTracker.getInstance()
        val strategy = EventTypeStrategyManager.dic[type] ?: return
        val url = url(tracker)
        if (!tracker.isEnabled || !strategy.enable || !strategy.shouldUpload || url.isEmpty()) return
        while (true) {
            val events = CacheManager.read(type, strategy.sendCount.coerceAtLeast(1))
            if (events.isEmpty()) return
            val body = events.joinToString(",", "[", "]") { it.second }
            val response = try {
                api.sendPost(url, body).execute()
            } catch (e: Exception) {
                Logger.debug(e)
                return
            }
            response.body()?.close()
            if (!response.isSuccessful) {
                Logger.warn("send type $type failed: ${response.code()}")
                return
            }
            CacheManager.delete(events.map { it.first })
            if (events.size < strategy.sendCount) return
        }
    }

    override fun delete() {
        CacheManager.deleteType(type)
    }
}
