/*
 * Registers itself as a scroll listener on the given RecyclerView and drives a footer view
 * inflated from the load-more layout. When a linear list is scrolled so that its final item is
 * fully visible, it shows the footer and its loading indicator. It then posts a
 * PositionCallbackRunnable with the current item count after 200 ms. Image loading is paused while
 * a fling settles and resumed when the list is idle or being dragged. The constructor also casts
 * the presenter to BaseFooterAdapter and gives it an empty footer object.
 */
package com.dalveren.android.pluginchat.ui.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.android.pluginchat.ui.base.BaseFooterAdapter
import com.dalveren.android.pluginchat.ui.base.FooterSupport
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.ar.R
import com.ixtefen.android.appkit.thread.AppThreads

open class LoadMoreScrollListener(
    val recyclerView: RecyclerView,
    presenter: FooterSupport
) : RecyclerView.OnScrollListener() {
    private lateinit var rootView: View
    private lateinit var loadingView: View
    /**
     * Last visible position that showed the footer; the same end position cannot trigger again
     * until a different one is reached.
     */
    var lastItemPosition: Int = 0
    @JvmField var loadMoreListener: OnLoadMoreListener? = null

    init {
        // This must run before reset(), which reads the lateinit views that inflateLayout assigns.
        inflateLayout()
        (presenter as BaseFooterAdapter).footer = object : BaseFooterAdapter.Footer {

        }
        recyclerView.addOnScrollListener(this)
        reset()
    }

    fun interface OnLoadMoreListener {
        /** @param totalItemCount 总条目 */
        fun onLoadMore(totalItemCount: Int)
    }

    /**
     * INVISIBLE keeps the loading view's space in the footer, while reset() uses GONE and
     * collapses both views.
     */
    open fun hideLoading() {
        loadingView.visibility = View.INVISIBLE
    }

    open fun reset() {
        loadingView.visibility = View.GONE
        rootView.visibility = View.GONE
    }

    open fun inflateLayout(): View {
        rootView = LayoutInflater
            .from(recyclerView.context)
            .inflate(R.layout.cpl_chat_load_more_layout, recyclerView, false)
        loadingView = rootView.findViewById(R.id.loading)
        rootView.visibility = View.GONE
        loadingView.visibility = View.GONE
        return rootView
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = recyclerView.context
        // Returns early for a destroyed Activity, so the image loader is never bound to it.
        if (context is Activity && context.isDestroyed) return
        val imageLoader = ImageLoaderHolder.imageLoader
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> {
                imageLoader.with(context).resumeRequests()
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                imageLoader.with(context).pauseRequests()
            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (val layoutManager = view.layoutManager) {
            is LinearLayoutManager -> {
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                // Example: with 20 items and item 19 the last fully visible, 20 - 19 == 1. The
                // first fully visible item must not be 0, and 19 must differ from
                // lastItemPosition.
                if (
                    itemCount - lastVisibleItemPosition == 1 &&
                    firstVisibleItemPosition != 0 &&
                    lastItemPosition != lastVisibleItemPosition
                ) {
                    lastItemPosition = lastVisibleItemPosition
                    rootView.visibility = View.VISIBLE
                    loadingView.visibility = View.VISIBLE
                    AppThreads.getInstance().handler.postDelayed(
                        PositionCallbackRunnable(this, itemCount), 200
                    )
                }
            }
        }
    }
}
