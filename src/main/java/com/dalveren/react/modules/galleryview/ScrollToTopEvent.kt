/*
 * A React Native event telling JavaScript that the gallery has settled at the top; it carries an
 * empty payload and the view tag it was created with.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class ScrollToTopEvent(viewTag: Int) : Event<ScrollToTopEvent>(viewTag) {

  override fun getEventName() = RNGalleryViewManager.EVENT_SCROLL_TO_TOP

  override fun dispatch(rctEventEmitter: RCTEventEmitter) {
    rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
  }
}
