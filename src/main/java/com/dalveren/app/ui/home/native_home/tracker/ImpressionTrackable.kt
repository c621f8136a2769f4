package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list's adapter that logs impressions itself: its cell hands it the visible range
 * of its recycler view.
 */
interface ImpressionTrackable {
    fun onTrack(firstVisiblePos: Int, lastVisiblePos: Int, recyclerView: RecyclerView?)
}
