/*
 * Wraps a TrackingEvent2 as a type-2 UserAction whose action data is the event's JSON, serialized
 * once at construction.
 */
package com.dalveren.pluginaccount.tracking.model

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

class EventAction internal constructor(event: TrackingEvent2) : UserAction(0L) {

    private val eventData: String = GsonUtils.toJson(event, false)

    override fun getType(): Int = 2

    override fun getActionData(): String {
        return eventData
    }
}
