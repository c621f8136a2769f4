package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The seek bar was touched (JS onGranted). */
class DownEvent(
    viewTag: Int
) : Event<DownEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "StartTracking"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
