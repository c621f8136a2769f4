package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The seek bar was let go (JS onRelease): progress as a fraction 0..1. */
class ReleaseEvent(
    viewTag: Int,
    @JvmField val progress: Double
) : Event<ReleaseEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "StopTracking"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putDouble("progress", progress)
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
