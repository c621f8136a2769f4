package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.BaseEventSender

/** Sends the cached realtime events. */
class RealtimeSender : BaseEventSender(7) {
    override fun url(tracker: ShopeeTracker): String = tracker.trackingUrl ?: ""
}
