/*
 * Fetches the WhatsApp channel string and posts it as WHATSAPP_GET_CHANNEL_SUCCESS, or posts
 * WHATSAPP_GET_CHANNEL_FAIL, on the network bus. A copy cached per instance is reused for up to
 * five minutes before the API is called again. Reads and writes of the cache go through
 * synchronized(this) on a volatile field. Age is measured with elapsedRealtime, so changes to the
 * wall clock do not shorten or extend it.
 */
package com.dalveren.app.domain.interactor.auth

import android.os.SystemClock
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.AuthApi
import com.dalveren.app.util.EventBus

class GetWhatsappChannelInteractor(eventBus: EventBus,
                                   private val whatsappAuthApi: AuthApi) : BaseInteractor(eventBus) {
    override fun getName(): String? {
        return "GetWhatsappChannelInteractor"
    }

    @Volatile
    private var cachedChannel: CachedChannel? = null

    override fun onExecute() {
        try {
            // First, check from cached data; an entry stays valid for five minutes
            val cachedChannelResult = synchronized(this) {
                val currentCachedChannel = cachedChannel
                if (currentCachedChannel == null
                        || (SystemClock.elapsedRealtime() - currentCachedChannel.timestamp) >= 300000L) {
                    return@synchronized null
                }
                currentCachedChannel.phoneChannel
            }
            // A cache hit posts success and returns without touching the network.
            if (!cachedChannelResult.isNullOrEmpty()) {
                EventDispatcher.post("WHATSAPP_GET_CHANNEL_SUCCESS", BusEvent(cachedChannelResult), EventDispatcher.BusType.NETWORK_BUS)
                return
            }

            // Cached value is missing or stale, clear it
            cacheChannel(null)

            // Cached value not available, get from API
            val response = whatsappAuthApi.getWhatsappChannel().execute().body()
                    ?: throw RuntimeException("Response error")
            val isSuccess = response.errorCode == 0
            if (!isSuccess) {
                throw RuntimeException("Response return with errorCode")
            }
            val channel = response.data?.whatsappChannel
            // An empty or missing channel counts as failure and is never cached.
            if (channel.isNullOrEmpty()) {
                throw RuntimeException("Invalid channel")
            }
            cacheChannel(channel)
            EventDispatcher.post("WHATSAPP_GET_CHANNEL_SUCCESS", BusEvent(channel), EventDispatcher.BusType.NETWORK_BUS)
        } catch (e: Throwable) {
            // A null body, a non-zero errorCode or an I/O error all land here and post a FAIL
            // event with no payload. The cache was cleared earlier, so the next run calls the API
            // again.
            e.printStackTrace()
            EventDispatcher.post("WHATSAPP_GET_CHANNEL_FAIL", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
        }
    }

    private fun cacheChannel(phoneChannel: String?) {
        synchronized(this) {
            // Null or empty input clears the cache instead of storing an empty entry.
            cachedChannel = if (phoneChannel.isNullOrEmpty()) {
                null
            } else {
                CachedChannel(phoneChannel)
            }
        }
    }

    private class CachedChannel(val phoneChannel: String) {
        /**
         * Stamped at construction, so the entry's age counts from when the response was cached,
         * not from when the request started.
         */
        val timestamp: Long = SystemClock.elapsedRealtime()
    }
}
