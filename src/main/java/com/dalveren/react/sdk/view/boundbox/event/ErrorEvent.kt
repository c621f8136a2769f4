package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Sent as the bound box view's onError with the error code: 21 no or bad uri, 22 no boxes, 23 bad
 * width, 24 bad height, 31 the image failed to load.
 */
class ErrorEvent(viewTag: Int, val code: Int) : Event<ErrorEvent>(viewTag) {
    override fun getEventName(): String = EVENT_NAME

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap().apply { putInt("code", code) }
        rctEventEmitter.receiveEvent(viewTag, eventName, eventData)
    }

    companion object {
        const val EVENT_NAME: String = "onError"
    }
}
