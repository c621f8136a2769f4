package com.dalveren.app.ui.common

/**
 * Posted by [LoadMoreScrollListener] once the list end shows: asks its listener for the items
 * from [positionToLoad] on.
 */
class ChatSmoothScroller(
    private val scrollListener: LoadMoreScrollListener,
    private val positionToLoad: Int
) : Runnable {
    override fun run() {
        scrollListener.listener?.onLoadMore(positionToLoad)
    }
}
