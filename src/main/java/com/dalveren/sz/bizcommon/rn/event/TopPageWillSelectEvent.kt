/*
 * React Native event sent before a page is selected: dispatch sends the view with this tag, under
 * the name topPageWillSelect, a map holding position and the current time in milliseconds stored
 * as a double.
 */
package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class TopPageWillSelectEvent(
    viewTag: Int,
    // position是 preparePage的position。
    @JvmField val position: Int
) : Event<TopPageSelectedEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "topPageWillSelect"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putInt("position", position)
        eventData.putDouble("timestamp", System.currentTimeMillis().toDouble())
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
