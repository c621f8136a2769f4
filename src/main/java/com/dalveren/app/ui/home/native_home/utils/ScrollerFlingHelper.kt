package com.dalveren.app.ui.home.native_home.utils

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Makes a horizontal scroller settle on one whole item after each fling. */
class ScrollerFlingHelper : PagerSnapHelper() {

    fun attach(recyclerView: RecyclerView) {
        attachToRecyclerView(recyclerView)
    }
}
