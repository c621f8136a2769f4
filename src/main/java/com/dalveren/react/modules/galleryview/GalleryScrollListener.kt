/*
 * Passes scroll state changes of a GalleryView to its listener and does nothing while the listener
 * is null.
 */
package com.dalveren.react.modules.galleryview

import androidx.recyclerview.widget.RecyclerView

internal class GalleryScrollListener(val galleryView: GalleryView) :
  RecyclerView.OnScrollListener() {

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    // scroll to top
    if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
      galleryView.listener?.scrollToTop()
    }
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      // The offset is the distance in pixels scrolled from the top when the drag begins.
      galleryView.listener?.scrollWillStart(recyclerView.computeVerticalScrollOffset())
    }
  }
}
