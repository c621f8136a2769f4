/*
 * Carries scratch progress from a native view to JavaScript: the Float given at construction is
 * written into a map under "progress" and emitted as onScratchProgressChanged for the view's tag.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchProgressEvent(viewTag: Int, val progress: Float) : Event<ScratchProgressEvent>(viewTag) {
    override fun getEventName(): String {
        return EVENT_NAME
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // putDouble takes a Double, so the Float is widened; 0.5f arrives in JavaScript as 0.5.
        val eventData = Arguments.createMap().also { editor ->
            editor.putDouble("progress", progress.toDouble())
        }
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
    }

    companion object {
        const val EVENT_NAME: String = "onScratchProgressChanged"
    }
}
