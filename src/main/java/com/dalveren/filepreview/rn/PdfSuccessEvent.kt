package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** Sent to JS as onPreviewSuccess once the file is shown. */
class PdfSuccessEvent(viewId: Int) : Event<PdfSuccessEvent>(viewId) {

    override fun getEventName(): String = EVENT_NAME

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
    }

    companion object {
        const val EVENT_NAME = "onPreviewSuccess"
    }
}
