/*
 * Marks the engine as scrolling only while the list settles after a fling; dragging and idle both
 * clear the flag.
 */
package com.dalveren.app.ui.home.native_home.engine

import androidx.recyclerview.widget.RecyclerView

class NativeHomeScrollListener(private val engine: NativeHomeEngine, enabled: Boolean) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        engine.isScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING
    }
}
