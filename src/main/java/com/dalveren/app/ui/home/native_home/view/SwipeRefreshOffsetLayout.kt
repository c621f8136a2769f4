/*
 * Holds the requested progress offset and refreshing flag until the first layout pass, then
 * applies both. After that pass, both setters forward straight to SwipeRefreshLayout.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.react.uimanager.PixelUtil
import com.ixtefen.android.appkit.logging.Logger2

/**
 * A subclass of [SwipeRefreshLayout] that exposes [SwipeRefreshLayout.setProgressViewOffset]
 * and defers calling [SwipeRefreshLayout.setRefreshing] until [SwipeRefreshLayout.onLayout].
 */
class SwipeRefreshOffsetLayout(context: Context) : SwipeRefreshLayout(context) {
    /**
     * Extra distance in dp between the circle's start position and its end position.
     */
    private val defaultOffset = 64f
    /**
     * Flips to true once, on the first onLayout; before that, both setters only store their
     * values.
     */
    private var offsetApplied = false

    private var refreshing = false
    private var progressOffset = 0f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            if (!offsetApplied) {
                offsetApplied = true

                // The offset is applied before the refreshing flag, so a spinner shown from the
                // start appears at the requested offset.
                setProgressViewOffset(progressOffset)
                isRefreshing = refreshing
            }
        } catch (e: Exception){
            Logger2.d(e)
        }
    }

    fun setProgressViewOffset(value: Float) {
        progressOffset = value
        if (!offsetApplied) {
            return
        }
        // Example: value 10 at density 2 and a circle 80 px wide gives start 20 - 80 = -60 px and
        // end round(148 - 80) = 68 px.
        super.setProgressViewOffset(
            false,
            Math.round(PixelUtil.toPixelFromDIP(value)) - progressCircleDiameter,
            Math.round(PixelUtil.toPixelFromDIP(value + defaultOffset) - progressCircleDiameter),
        )
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        if (!offsetApplied) {
            return
        }
        super.setRefreshing(refreshing)
    }
}
