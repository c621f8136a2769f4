package com.dalveren.multifunctionalcamera.react.event

import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult

/** Sent as the camera view's onResult: the mode and that mode's result. */
class ResultEvent(viewTag: Int, val result: MultiCameraResult) : Event<ResultEvent>(viewTag) {
    override fun getEventName(): String = "onResult"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, result.writableMap)
    }
}
