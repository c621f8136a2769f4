package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.app.util.ImageLoaderFactory

/**
 * for update view states when recyclerview scrolling
 */
class LoadMoreController: RecyclerView.OnScrollListener {

    /**
     * RecyclerView instance which load more controller listens to.
     */
    val recyclerView: RecyclerView
    /**
     * current scroll state.
     */
    var scrollState: Int = 0
    /**
     * is bottom load more enabled.
     */
    var bottomEnabled: Boolean = false
    /**
     * is top load more enabled.
     */
    var topEnabled: Boolean = false
    /**
     * is top load more request sent. used as a guard for multiple requests loading.
     */
    var topLoading: Boolean = false
    /**
     * is bottom load more request sent.  used as a guard for multiple requests loading.
     */
    var bottomLoading: Boolean = false

    /**
     * Listener for watch when both top/bottom load more views visible.
     */
    var listener: LoadMoreListener?
    /**
     * Bottom load more views.
     */
    var bottomLoadMoreViews = mutableListOf<View>()
    /**
     * Top load more views.
     */
    var topLoadMoreViews = mutableListOf<View>()

    /**
     * The listener starts null. Load-more views are added to the lists only when the adapter asks
     * the providers for them.
     */
    constructor(recyclerView: RecyclerView, adapter: HeaderFooterAdapter2) : super() {
        this.listener = null
        this.recyclerView = recyclerView
        // The header provider (kind 0) fills bottomLoadMoreViews and the footer provider (kind 1)
        // fills topLoadMoreViews.
        adapter.headerView = LoadMoreViewProvider(0, this)
        adapter.footerView = LoadMoreViewProvider(1, this)
        // Both lists are still empty here. Views supplied later are hidden by the providers as
        // they are created.
        hideAll(topLoadMoreViews)
        hideAll(bottomLoadMoreViews)
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Hide a view visually with height = 1px
     * @param view view instance to hide
     */
    fun hideView(view: View) {
        // A view that is not yet laid out has no layout params, so new full-width params are
        // created for it.
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        } else {
            view.layoutParams.height = 1
        }
        view.visibility = View.GONE
    }

    /**
     * Hide all given views visually with height = 1px
     * @param views views to hide
     */
    fun hideAll(views: List<View>) {
        for (view in views) {
            hideView(view)
        }
    }

    /**
     * Check if all given views are visible
     * @param views view list to check
     */
    fun allHidden(views: List<View>): Boolean {
        // Returns false as soon as one view is not VISIBLE. Otherwise it returns true, and an
        // empty list also gives true.
        var allHidden = false
        if (views.isNotEmpty()) {
            for (view in views) {
                if (view.visibility != View.VISIBLE) {
                    allHidden = true
                    break
                }
            }
        }
        return !allHidden
    }

    /**
     * Show a given view visually.
     *
     * This view should have been hidden visually via [LoadMoreController.hideView]
     *
     * @param view view to show
     */
    fun showView(view: View) {
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.visibility = View.VISIBLE
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Image requests resume while dragging or idle and pause while settling. This is skipped
        // when the context is a destroyed Activity.
        if (recyclerView.context !is Activity
            || !(recyclerView.context as Activity).isDestroyed) {
            val imageLoader = ImageLoaderFactory.imageLoader
            val requestManager = imageLoader.with(recyclerView.context)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE -> requestManager.resumeRequests()
                else -> requestManager.pauseRequests()
            }
        }

        // Stored on every change, so onScrolled can tell user-driven movement apart from idle
        // layout changes.
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Only movement during a drag or settle counts. Scrolls reported while idle never
            // trigger loading.
            if (this.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                || this.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {

                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // Items after the last fully visible one. For example, itemCount 40 with last
                // position 37 gives left 3.
                val left = layoutManager.itemCount - lastVisibleItem

                if (left > 1) {
                    if (this.bottomEnabled) {
                        for (view in this.bottomLoadMoreViews) {
                            if (view.visibility != View.VISIBLE) {
                                this.showView(view)
                            }
                        }
                    }

                    // Within the first six positions, onBottomReached fires once, and only when
                    // every bottom view is already visible. bottomLoading blocks repeats until it
                    // is cleared.
                    if (firstVisibleItem <= 5) {
                        if (this.allHidden(this.bottomLoadMoreViews) && this.bottomEnabled && !bottomLoading) {
                            bottomLoading = true
                            listener?.onBottomReached()
                        } else if (!this.bottomEnabled) {
                            this.hideAll(this.bottomLoadMoreViews)
                        }
                    }
                }

                if (firstVisibleItem != 0) {
                    if (this.topEnabled) {
                        for (view in topLoadMoreViews) {
                            if (view.visibility != View.VISIBLE) {
                                this.showView(view)
                            }
                        }
                    }

                    // Mirrors the bottom check. Within six items of the end, with all top views
                    // visible, onTopReached fires once until topLoading is reset.
                    if (left <= 6) {
                        if (this.allHidden(this.topLoadMoreViews) && this.topEnabled && !topLoading) {
                            topLoading = true
                            listener?.onTopReached()
                        } else if (!this.topEnabled) {
                            this.hideAll(this.topLoadMoreViews)
                        }
                    }
                }
            }
        }
    }

    /**
     * Listener for both upper/lower bounds reaching.
     */
    interface LoadMoreListener {
        /**
         * event for reaching bottom.
         */
        fun onBottomReached()

        /**
         * event for reaching top.
         */
        fun onTopReached()
    }
}
