package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.BaseEventSender

/** Sends the cached data point events. */
class DataPointSender : BaseEventSender(4) {
    override fun url(tracker: ShopeeTracker): String = tracker.trackingUrl ?: ""
}
