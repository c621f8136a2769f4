package com.dalveren.app.ui.actionbox2.view.head.tracking

/**
 * The tracking of a notifications header: folder tab and read-all clicks, and the impressions of
 * each visible period from onStart to onStop (NotiFolderTracker).
 */
interface HeadTracker {
    fun refreshStartTime()

    fun trackTabClick(notiFolder: Int, unreadCount: Int)

    fun trackReadAllClick(notiFolder: Int)

    fun flushTracking()

    fun onStop()

    fun onStart()
}
