/*
 * Holds parallax settings for a header container, written by
 * ReactParallaxHeaderContainerViewManager; headerHeight and stopY are in pixels.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.content.Context
import android.widget.FrameLayout

class ParallaxHeaderContainerView(context: Context) : FrameLayout(context) {
  var headerHeight = 0
  var stopY = 0
  var quickReturn = true
  var speedRatio = 1F
}
