package com.dalveren.app.ui.common.scrollview.delegate

/** Told of each scroll of a ListenableScrollView. */
interface ScrollChangedListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}
