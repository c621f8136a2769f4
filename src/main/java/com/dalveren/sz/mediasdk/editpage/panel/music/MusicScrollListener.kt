/*
 * Triggers impression reporting on the music library view whenever the list's scrolling comes to
 * rest, so only settled positions are reported.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import androidx.recyclerview.widget.RecyclerView

class MusicScrollListener(private val panel: MusicLibView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // auto report visible items
            panel.reportVisibleImpressions()
        }
    }
}
