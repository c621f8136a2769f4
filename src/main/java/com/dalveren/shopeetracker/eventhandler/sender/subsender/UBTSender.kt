package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.BaseEventSender

/** Sends the cached UBT events (v3 and v4). */
class UBTSender : BaseEventSender(6) {
    override fun url(tracker: ShopeeTracker): String = tracker.trackingUrl ?: ""
}
