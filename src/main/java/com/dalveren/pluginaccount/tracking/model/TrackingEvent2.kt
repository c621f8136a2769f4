/*
 * Event envelope built from an EventInfo, with or without a page id.
 */
package com.dalveren.pluginaccount.tracking.model

class TrackingEvent2 {

    internal constructor(pageId: String, info: EventInfo)

    internal constructor(info: EventInfo)
}
