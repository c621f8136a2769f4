package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The pager's scroll state: "idle", "dragging" or "settling". */
class TopPageScrollStateChangedEvent(
    viewTag: Int,
    @JvmField val pageScrollState: String
) : Event<TopPageScrollStateChangedEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "topPageScrollStateChanged"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putString("pageScrollState", pageScrollState)
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
