/*
 * Shows thumbnails for React Native in a four-column RecyclerView. The ThumbnailAdapter reports
 * taps and GalleryScrollListener reports scroll state, both through listener, which the view
 * manager assigns after creation.
 */
package com.dalveren.react.modules.galleryview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.events.NativeGestureUtil
import com.dalveren.core.context.ComponentContext

internal class GalleryView @JvmOverloads constructor(
  context: Context,
  baseContext: ComponentContext,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  /**
   * The lambda reads listener at tap time, so a listener assigned later is still used.
   */
  val thumbnailAdapter = ThumbnailAdapter(baseContext) { uri, position ->
    listener?.imageSelected(uri, position)
  }
  var listener: GalleryListener? = null

  init {
    this.adapter = this@GalleryView.thumbnailAdapter
    // RNGalleryViewManager casts layoutManager back to ScrollableGridLayoutManager to toggle
    // scrolling, so replacing it here would break that command.
    this.layoutManager = ScrollableGridLayoutManager(context, 4)
    this.setHasFixedSize(true)
    this.addItemDecoration(GridSpacingItemDecoration(4, 1, false))
    this.addOnScrollListener(GalleryScrollListener(this@GalleryView))
  }

  // Lets React Native know a native gesture has taken over the touch stream
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if (super.onInterceptTouchEvent(event)) {
      NativeGestureUtil.notifyNativeGestureStarted(this, event)
      true
    } else {
      false
    }
  }
}
