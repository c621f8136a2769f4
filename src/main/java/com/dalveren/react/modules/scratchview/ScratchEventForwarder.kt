package com.dalveren.react.modules.scratchview

import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.react.modules.scratchview.event.ScratchDoneEvent
import com.dalveren.react.modules.scratchview.event.ScratchProgressEvent
import com.dalveren.react.modules.scratchview.event.ScratchStartedEvent

/**
 * Sends a scratch card's events to the page as the view's onScratchStarted,
 * onScratchProgressChanged and onScratchDone; without a dispatcher nothing is sent.
 */
class ScratchEventForwarder(
    private val eventDispatcher: EventDispatcher?,
    private val view: ScratchContainer
) : ScratchCardListener {
    override fun onScratchStarted() {
        eventDispatcher?.dispatchEvent(ScratchStartedEvent(view.id))
    }

    override fun onScratchProgressChanged(progress: Float) {
        eventDispatcher?.dispatchEvent(ScratchProgressEvent(view.id, progress))
    }

    override fun onScratchDone() {
        eventDispatcher?.dispatchEvent(ScratchDoneEvent(view.id))
    }
}
