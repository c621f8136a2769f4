package com.dalveren.multifunctionalcamera.react.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** Sent as the camera view's onError with its error code (see CodeMap; 11 no camera permission). */
class ErrorEvent(viewTag: Int, val code: Int) : Event<ErrorEvent>(viewTag) {
    override fun getEventName(): String = "onError"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply { putInt("code", code) })
    }
}
