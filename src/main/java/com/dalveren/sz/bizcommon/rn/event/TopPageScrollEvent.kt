package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The pager's scroll: the first visible page and how far (0..1) it has moved off. */
class TopPageScrollEvent(
    viewTag: Int,
    @JvmField val position: Int,
    @JvmField val offset: Float
) : Event<TopPageScrollEvent>(
    viewTag
) {

    override fun getEventName(): String {
        return "topPageScroll"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val eventData = Arguments.createMap()
        eventData.putInt("position", position)
        eventData.putDouble("offset", offset.toDouble())
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData)
    }
}
