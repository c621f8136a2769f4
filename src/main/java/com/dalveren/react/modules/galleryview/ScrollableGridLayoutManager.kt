/*
 * A GridLayoutManager whose vertical scrolling can be switched off at run time through
 * scrollingEnabled, which RNGalleryViewManager sets.
 */
package com.dalveren.react.modules.galleryview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class ScrollableGridLayoutManager(context: Context, spanCount: Int) :
  GridLayoutManager(context, spanCount) {

  var scrollingEnabled = true

  override fun canScrollVertically(): Boolean {
    return scrollingEnabled && super.canScrollVertically()
  }
}
