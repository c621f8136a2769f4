/*
 * Registers a fixed list of events on the app event bus through one lazily created shared
 * instance. Both methods lock on that instance and check a global flag, so repeated calls do
 * nothing. Per-event flags stop an event that stayed on the bus from being registered a second
 * time on a later register call.
 */
package com.dalveren.friends.base.event

import com.dalveren.friends.base.event.observer.LoginObserver
import com.dalveren.sdk.getEventBus

class ShopeeEventObserver {

    companion object {
        val instance by lazy { ShopeeEventObserver() }
    }

    private val events: List<ShopeeEvent> by lazy {
        listOf(
            ShopeeEvent("notifyLoginStatus", LoginObserver.observer, false)
        )
    }

    private var isRegistered = false

    fun registerObservers() = synchronized(this) {
        if (isRegistered) return@synchronized
        events.forEach {
            if (it.isRegistered) return@forEach
            getEventBus().register(it.eventName, it.observer)
            it.isRegistered = true
        }
        isRegistered = true
    }

    fun unregisterObservers() = synchronized(this) {
        if (!isRegistered) return@synchronized
        // After this loop the global flag is cleared even though events kept on the bus still have
        // their own flag set to true.
        events.forEach {
            // Events that are not unregisterable stay registered
            if (!it.unregisterable) return@forEach
            getEventBus().unregister(it.eventName, it.observer)
            it.isRegistered = false
        }
        isRegistered = false
    }
}
