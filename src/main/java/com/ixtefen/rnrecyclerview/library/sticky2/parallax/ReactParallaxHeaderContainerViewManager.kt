/*
 * Exposes ParallaxHeaderContainerView to React Native as ParallaxHeaderContainer. Props set from
 * JavaScript land on the view's fields, with headerHeight and stopY converted from DIP to whole
 * pixels. The one command, resetParallaxViewToFullyShowed, moves the first child back to
 * translationY 0.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.animation.ObjectAnimator
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class ReactParallaxHeaderContainerViewManager : ViewGroupManager<ParallaxHeaderContainerView>() {

  companion object {
    const val COMMAND_RESET_PARALLAX_VIEW = 1
  }

  override fun getName(): String {
    return "ParallaxHeaderContainer"
  }

  override fun getCommandsMap(): MutableMap<String, Int> {
    return MapBuilder.of("resetParallaxViewToFullyShowed", COMMAND_RESET_PARALLAX_VIEW)
  }

  @ReactProp(name = "headerHeight")
  fun headerHeight(view: ParallaxHeaderContainerView, headerHeight: Double) {
    // toInt truncates: 50.5 DIP at density 2 gives 101 px, while 50.3 gives 100.
    view.headerHeight = PixelUtil.toPixelFromDIP(headerHeight).toInt()
  }

  @ReactProp(name = "quickReturn")
  fun quickReturn(view: ParallaxHeaderContainerView, quickReturn: Boolean) {
    view.quickReturn = quickReturn
  }

  @ReactProp(name = "speedRatio")
  fun speedRatio(view: ParallaxHeaderContainerView, speedRatio: Double) {
    view.speedRatio = speedRatio.toFloat()
  }

  @ReactProp(name = "stopY")
  fun stopY(view: ParallaxHeaderContainerView, stopY: Double) {
    view.stopY = PixelUtil.toPixelFromDIP(stopY).toInt()
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ParallaxHeaderContainerView {
    return ParallaxHeaderContainerView(reactContext)
  }

  override fun receiveCommand(view: ParallaxHeaderContainerView, commandId: Int, args: ReadableArray?) {
    when (commandId) {
      COMMAND_RESET_PARALLAX_VIEW -> {
        // A missing or null args array counts as false. The flag only chooses between an animated
        // and an immediate reset; no callback is sent.
        val withCallback = args?.getBoolean(0) ?: false
        val viewToAnimate = view.getChildAt(0)
        if (withCallback) {
          val anim = ObjectAnimator.ofFloat(
            viewToAnimate,
            "translationY",
            0.0f
          )
          // Animates over 300 ms from the current translationY to 0.
          anim.duration = 300
          anim.start()
        } else {
          viewToAnimate.translationY = 0.0f;
        }
      }
    }
  }
}
