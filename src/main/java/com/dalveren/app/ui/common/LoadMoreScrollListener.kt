/*
 * Shows a footer row with a loading indicator at the bottom of a RecyclerView when the user
 * reaches the last item, then posts a ChatSmoothScroller for the list's item count after 200 ms.
 * The constructor inflates the footer, gives a supplier to the FooterSetter, attaches itself as a
 * scroll listener and hides the footer, so loadMoreView and loadingIndicator are set before any
 * callback. lastLoadedPosition links onScrolled to resetAndScrollToTop: each bottom position
 * triggers only once until the listener is reset. Scroll-state changes pause image loading while
 * the list settles and resume it when the list is idle or dragging.
 */
package com.dalveren.app.ui.common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.ui.base.FooterSetter
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R

open class LoadMoreScrollListener(
    val recyclerView: RecyclerView,
    footerSetter: FooterSetter,
) : RecyclerView.OnScrollListener() {

    /**
     * This is the bottom position that last triggered loading. A new trigger needs a different
     * position, so moving back and forth at the same end doesn't repeat it.
     */
    var lastLoadedPosition = 0

    var listener: OnLoadMoreListener? = null
    lateinit var loadingIndicator: View
    lateinit var loadMoreView: View

    fun hideLoadingIndicator() {
        // INVISIBLE keeps the indicator's space in the footer, while resetLoadMoreView collapses
        // both views with GONE.
        loadingIndicator.visibility = View.INVISIBLE
    }

    fun resetLoadMoreView() {
        loadingIndicator.visibility = View.GONE
        loadMoreView.visibility = View.GONE
    }

    fun resetAndScrollToTop() {
        // Clearing the position lets the same bottom position trigger loading again after the list
        // is reloaded.
        lastLoadedPosition = 0
        recyclerView.layoutManager!!.scrollToPosition(0)
    }

    fun inflateLoadMoreView(): View {
        val parent = recyclerView.context
        // Each call replaces both fields, so they always refer to the view inflated most recently,
        // which is the one the last supplier call returned.
        loadMoreView =
            LayoutInflater.from(parent).inflate(R.layout.chat_load_more_layout, recyclerView, false)
        loadingIndicator = loadMoreView.findViewById(R.id.loading)

        loadMoreView.visibility = View.GONE
        loadingIndicator.visibility = View.GONE

        return loadMoreView
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = recyclerView.context
        // Non-Activity contexts always pass this check, and an Activity context is skipped once it
        // has been destroyed.
        if (context !is Activity || !context.isDestroyed) {
            when (newState) {
                // A settling fling pauses image requests, and idle or dragging resumes them.
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> ImageLoaderFactory
                    .imageLoader.with(context).resumeRequests()
                else -> ImageLoaderFactory
                    .imageLoader.with(context).pauseRequests()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lm = layoutManager
            val firstVisibleItemPosition: Int = lm.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition: Int = lm.findLastCompletelyVisibleItemPosition()
            val totalCount = lm.itemCount
            // With itemCount 20 and item 19 fully visible, 20 - 19 == 1, so the last item is on
            // screen. When no item is fully visible, -1 gives 21 and nothing is triggered.
            val isLoadingMore = totalCount - lastVisibleItemPosition == 1
            // A first fully visible position of 0 means the list is shown from its top, for
            // example when it fits on one screen, and loading is not triggered.
            val isNotEmpty = firstVisibleItemPosition != 0
            val notLoadedItemBefore = lastLoadedPosition != lastVisibleItemPosition
            if (isLoadingMore && isNotEmpty && notLoadedItemBefore) {
                lastLoadedPosition = lastVisibleItemPosition
                loadMoreView.visibility = View.VISIBLE
                loadingIndicator.visibility = View.VISIBLE

                // positionToLoad is the current item count, which is the index the next item will
                // take. The scroller runs on the AppThreads handler 200 ms later.
                val positionToLoad = totalCount
                AppThreads.getInstance()
                    .handler
                    .postDelayed(ChatSmoothScroller(this, positionToLoad), 200)
            }
        }
    }

    init {
        // Inflating once here sets the lateinit fields before resetLoadMoreView and any scroll
        // callback run. The footer supplier inflates a fresh view each time it is asked for one.
        inflateLoadMoreView()
        footerSetter.setFooter(HeaderFooterAdapter2.ViewSupplier { inflateLoadMoreView() })
        recyclerView.addOnScrollListener(this)
        resetLoadMoreView()
    }

    interface OnLoadMoreListener {
        fun onLoadMore(positionToLoad: Int)
    }
}
