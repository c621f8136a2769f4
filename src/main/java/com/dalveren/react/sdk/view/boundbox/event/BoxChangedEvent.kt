package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.sdk.view.protocol.Box

/**
 * Sent as the bound box view's onChanged when the user switches, moves or resizes a box: the box
 * (id and geometry) and how it changed (0 switch, 1 move, 2 scale).
 */
class BoxChangedEvent(viewTag: Int, val box: Box, val changeType: Int) : Event<BoxChangedEvent>(viewTag) {
    override fun getEventName(): String = EVENT_NAME

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap().apply {
            putMap("box", box.writableMap)
            putInt("changeType", changeType)
        }
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
    }

    companion object {
        const val EVENT_NAME: String = "onChanged"
    }
}
