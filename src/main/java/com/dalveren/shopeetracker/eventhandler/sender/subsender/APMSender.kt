package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.BaseEventSender

/** Sends the cached http metric events. */
class APMSender : BaseEventSender(3) {
    override fun url(tracker: ShopeeTracker): String = tracker.apmsTrackingUrl ?: ""
}
