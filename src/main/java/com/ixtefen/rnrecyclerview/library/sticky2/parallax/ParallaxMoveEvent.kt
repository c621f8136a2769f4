/*
 * Carries a parallax scroll step for a sticky header to JavaScript as onStickyParallaxMove.
 * Coalescing is off, so every step is delivered rather than merged with the next.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.bridge.Arguments

class ParallaxMoveEvent(
  viewTag: Int,
  private val mScrollDelta: Float,
  private val mHeaderPosition: Int,
  private val mParallaxHeaderContainerId: String,
) : Event<ParallaxMoveEvent>(viewTag) {

  override fun getEventName(): String {
    return "onStickyParallaxMove"
  }

  override fun canCoalesce(): Boolean {
    return false
  }

  override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
    rctEventEmitter?.receiveEvent(
        viewTag,
        eventName,
        Arguments.createMap().apply {
          // Pixels become DIP, are truncated toward zero, then have their sign flipped: at density
          // 3, a delta of 31 px gives 10.33 DIP, then 10, and dy is -10.
          putInt("dy", PixelUtil.toDIPFromPixel(mScrollDelta).toInt() * -1)
          putInt("headerPosition", mHeaderPosition)
          putString("parallaxHeaderContainerId", mParallaxHeaderContainerId)
        }
    )
  }
}
