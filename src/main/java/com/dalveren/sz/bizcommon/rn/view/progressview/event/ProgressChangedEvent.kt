package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The seek bar moved while dragged (JS onMove): progress as a fraction 0..1. */
class ProgressChangedEvent(
    viewTag: Int,
    @JvmField val progress: Double,
    @JvmField val fromUser: Boolean
) : Event<ProgressChangedEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "ProgressChanged"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putDouble("progress", progress)
        eventData.putBoolean("fromUser", fromUser)
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
