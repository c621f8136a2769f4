/*
 * Tells JavaScript that scratching on the view with this tag has finished, emitting onScratchDone
 * with an empty argument map, so listeners get the signal with no data.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchDoneEvent(viewTag: Int) : Event<ScratchDoneEvent>(viewTag) {
    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
    }

    companion object {
        const val EVENT_NAME: String = "onScratchDone"
    }
}
