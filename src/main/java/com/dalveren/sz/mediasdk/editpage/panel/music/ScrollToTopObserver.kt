/*
 * Scrolls the music list back to its first item whenever the observed panel-shown value turns
 * true.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import androidx.lifecycle.Observer

class ScrollToTopObserver(
    private val panel: MusicLibView
) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        if (show) {
            panel.musicRecyclerView.scrollToPosition(0)
        }
    }
}
