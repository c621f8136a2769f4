/*
 * Event sent to JavaScript when a countdown view finishes. It carries the view's tag, an empty map
 * and the same onEnd name that RNCountdownViewManager registers.
 */
package com.dalveren.coundownview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class CountdownEndEvent(viewId: Int) : Event<CountdownEndEvent>(viewId) {

    override fun getEventName(): String {
        return RNCountdownViewManager.EVENT_ON_COUNTDOWN_ENDED
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            this.viewTag, RNCountdownViewManager.EVENT_ON_COUNTDOWN_ENDED, Arguments.createMap()
        )
    }
}
