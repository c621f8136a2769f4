package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Sent to JS as onPreviewEvent: code 3 when loading starts, otherwise an error code (1 parse
 * error, 2 file not found) with its message.
 */
class PdfPreviewEvent(viewId: Int, private val code: Int, private val message: String? = null) :
    Event<PdfPreviewEvent>(viewId) {

    override fun getEventName(): String = EVENT_NAME

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val data: WritableMap = Arguments.createMap()
        data.putInt("code", code)
        message?.let { data.putString("message", it) }
        rctEventEmitter.receiveEvent(viewTag, eventName, data)
    }

    companion object {
        const val EVENT_NAME = "onPreviewEvent"
    }
}
