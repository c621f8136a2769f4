package com.dalveren.shopeetracker.eventhandler.sender.subsender

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.sender.BaseEventSender

/** Sends the cached APMS records. */
class APMSSender : BaseEventSender(5) {
    override fun url(tracker: ShopeeTracker): String = tracker.apmsTrackingUrl ?: ""
}
