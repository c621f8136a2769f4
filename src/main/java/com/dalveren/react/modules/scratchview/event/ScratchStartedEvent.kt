/*
 * Tells JavaScript that scratching has begun on the view with this tag, emitting onScratchStarted
 * with an empty map; getEventName and dispatch both use the one constant, so listeners match a
 * single name.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchStartedEvent(viewTag: Int) : Event<ScratchStartedEvent>(viewTag) {
    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
    }

    companion object {
        const val EVENT_NAME: String = "onScratchStarted"
    }
}
