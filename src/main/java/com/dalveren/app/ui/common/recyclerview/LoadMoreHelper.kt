/*
 * Shows header and footer loading rows in a HeaderFooterAdapter2 list when the scroll position
 * nears either end, and reports each newly shown row through LoadMoreCallback. The constructor
 * installs view suppliers on the adapter. Each supplier inflates a row, hides it and stores it in
 * headerView or footerView, so those fields stay null until the adapter asks for them. onScrolled
 * shows a row only while its flag is enabled and hides it while the flag is off. Scroll events are
 * then forwarded to delegateScrollListener.
 */
package com.dalveren.app.ui.common.recyclerview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R

class LoadMoreHelper(
    val recyclerView: RecyclerView,
    val adapter: HeaderFooterAdapter2,
) : RecyclerView.OnScrollListener() {

    var headerEnabled = false
    var footerEnabled = false
    var delegateScrollListener: RecyclerView.OnScrollListener? = null
    var callback: LoadMoreCallback? = null

    var headerView: View? = null
    var footerView: View? = null

    private fun inflateLoadMoreView(): View {
        val parent = recyclerView.context
        val view = LayoutInflater
            .from(parent)
            .inflate(R.layout.chat_load_more_layout, recyclerView, false)
        return view
    }

    /**
     * Collapses the row to a height of 1 px and sets it GONE. A view with no layout params gets
     * MATCH_PARENT width.
     */
    fun View.hideView() {
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
        } else {
            layoutParams.height = 1
        }
        this.visibility = View.GONE
    }

    /**
     * Restores WRAP_CONTENT height and VISIBLE, which undoes hideView.
     */
    fun View.showView() {
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        this.visibility = View.VISIBLE
    }

    init {
        adapter.headerView = HeaderFooterAdapter2.ViewSupplier {
            inflateLoadMoreView().also {
                it.hideView()
                headerView = it
            }
        }
        adapter.footerView = HeaderFooterAdapter2.ViewSupplier {
            inflateLoadMoreView().also {
                it.hideView()
                footerView = it
            }
        }
        // These calls act only if a supplier already ran while it was being assigned. Otherwise
        // both fields are null and nothing happens.
        footerView?.hideView()
        headerView?.hideView()
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = recyclerView.context
        if (context !is Activity || !context.isDestroyed) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> ImageLoaderFactory
                    .imageLoader.with(context).resumeRequests()
                else -> ImageLoaderFactory
                    .imageLoader.with(context).pauseRequests()
            }
        }
        // The delegate hears every state change, including when the image step is skipped for a
        // destroyed Activity.
        delegateScrollListener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lm = layoutManager
            val firstVisibleItemPosition: Int = lm.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition: Int = lm.findLastCompletelyVisibleItemPosition()
            val totalCount = lm.itemCount
            // Returns early when no item is fully visible, and this return also skips the
            // delegate's onScrolled.
            if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                return
            }

            // With 100 items, first fully visible 3 and last 10, 100 - 10 = 90 > 1 and 3 <= 15, so
            // the header is shown if enabled. Leaving this range never hides the header here.
            val isNotLastItem = totalCount - lastVisibleItemPosition > 1
            val isInTopHalfOfList = firstVisibleItemPosition <= 15
            val shouldShowHeader = isNotLastItem && isInTopHalfOfList
            if (shouldShowHeader) {
                // onHeaderShown fires only when the header changes to visible. Further scroll
                // events in range don't repeat it until the header is hidden again.
                headerView?.let { header ->
                    if (header.visibility != View.VISIBLE && headerEnabled) {
                        header.showView()
                        callback?.onHeaderShown()
                    } else if (!headerEnabled) {
                        header.hideView()
                    }
                }
            }

            val isNotFirstItem = firstVisibleItemPosition != 0
            // With 100 items, first fully visible 80 and last 90, 100 - 90 = 10 <= 15 and 80 != 0,
            // so the footer is shown if enabled. While position 0 is fully visible the footer is
            // never shown.
            val isNearEndOfList = totalCount - lastVisibleItemPosition <= 15
            val shouldShowFooter = isNotFirstItem && isNearEndOfList
            if (shouldShowFooter) {
                // The footer follows the header's rule: onFooterShown runs once for each change
                // from hidden to shown.
                footerView?.let { footer ->
                    if (footer.visibility != View.VISIBLE && footerEnabled) {
                        footer.showView()
                        callback?.onFooterShown()
                    } else if (!footerEnabled) {
                        footer.hideView()
                    }
                }
            }
        }
        // The delegate is called after the header and footer updates.
        delegateScrollListener?.onScrolled(recyclerView, dx, dy)
    }

    interface LoadMoreCallback {
        fun onHeaderShown()
        fun onFooterShown()
    }
}
