/*
 * Hosts a vertical RecyclerView of albums for React Native and passes user actions to listener.
 * Construction inflates album_list_view and wires in an AlbumListAdapter, a linear layout, a
 * divider and a scroll listener. It then fills the list once from AlbumRepository. listener starts
 * null and is assigned later by the view manager, so every call on it is null-safe.
 */
package com.dalveren.react.modules.albumlist

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.events.NativeGestureUtil
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.react.modules.mediastore.repository.AlbumRepository

internal class AlbumListView @JvmOverloads constructor(
  context: Context,
  baseContext: ComponentContext,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val adapter: AlbumListAdapter
  /**
   * Read when each event happens rather than captured, so a listener assigned after construction
   * still gets clicks and scroll events; while it is null, events are dropped.
   */
  var listener: AlbumListener? = null

  init {
    val recyclerView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.album_list_view, this, true)
        .findViewById<RecyclerView>(R.id.rv_album_list)
        .also {
          // The lambda looks up listener on every click, which lets the adapter be built before
          // any listener exists.
          adapter = AlbumListAdapter(baseContext) { listener?.albumSelected(it) }
          it.adapter = adapter
          it.layoutManager = LinearLayoutManager(context)
          // The RecyclerView's own size does not depend on adapter contents, so item changes need
          // not relayout the list itself.
          it.setHasFixedSize(true)
          it.addItemDecoration(
            DividerItemDecoration(
              it.context,
              LinearLayout.VERTICAL
            ).apply {
              setDrawable(
                ShapeDrawable()
                  .apply {
                    // A ShapeDrawable has no size of its own, so this intrinsic height sets the
                    // divider thickness from the dp_1 dimension.
                    intrinsicHeight = it.context.resources.getDimensionPixelOffset(R.dimen.dp_1)
                    paint.color = ContextCompat.getColor(it.context, R.color.divider)
                  })
            })
          it.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
              // Fires once the list has settled at the very top; canScrollVertically(-1) is false
              // only when no content lies above.
              if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                listener?.scrollToTop()
              }
              if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Reports the vertical offset in pixels at the start of a drag, for example 0 when
                // dragging begins at the top.
                listener?.scrollWillStart(recyclerView.computeVerticalScrollOffset())
              }
            }
          })
        }

    // Albums are loaded only here, during construction, and nothing in this view reloads them.
    adapter.submitList(
      AlbumRepository
          .getInstance(context)
          .getAlbums()
    )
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
