package com.dalveren.friends.base.event

import com.dalveren.sdk.event.EventObserver

/**
 * Pairs an event name with its observer and records whether unregistering removes it.
 */
data class ShopeeEvent(
    val eventName: String,
    val observer: EventObserver,
    val unregisterable: Boolean
) {
    var isRegistered = false
}
