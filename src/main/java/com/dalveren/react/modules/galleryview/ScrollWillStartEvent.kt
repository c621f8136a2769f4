/*
 * A React Native event sent when a drag starts, carrying the vertical offset as offsetY; for
 * example, a drag beginning after 240 pixels of scrolling sends offsetY 240.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class ScrollWillStartEvent(
  viewTag: Int,
  private val offsetY: Int,
) : Event<ScrollWillStartEvent>(viewTag) {

  override fun getEventName() = RNGalleryViewManager.EVENT_SCROLL_WILL_START

  override fun dispatch(
    rctEventEmitter: RCTEventEmitter,
  ) {
    rctEventEmitter.receiveEvent(
      viewTag,
      eventName,
      Arguments.createMap().apply { putInt("offsetY", offsetY) },
    )
  }
}
