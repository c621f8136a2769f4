package com.dalveren.app.ui.chat2.mediabrowser.base

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData

/**
 * One page of the chat media browser. The pager binds it to a media item, shows and hides it as
 * the user swipes, saves and restores its state, and releases it when the page is destroyed.
 */
abstract class BaseMediaPageView(context: Context) : FrameLayout(context) {

    /** The media this page shows; null until bound and after release. */
    var mediaData: ChatMediaData? = null
        private set

    /** Whether this page is the one on screen. */
    var isPageShown: Boolean = false

    fun bind(data: ChatMediaData) {
        mediaData = data
        onBind(data)
    }

    open fun onBind(data: ChatMediaData) {
    }

    open fun unbind() {
    }

    fun release() {
        unbind()
        isPageShown = false
        mediaData = null
    }

    /** Called when the page becomes the one on screen. */
    open fun onPageShown() {
        isPageShown = true
    }

    /** Called when the user leaves the page. */
    open fun resetPlayback() {
        isPageShown = false
    }

    open fun pausePlayback() {
    }

    open fun isZoomed(): Boolean = false

    /** A zoomed page takes the swipe for panning, so the swipe-down dismiss is blocked. */
    fun isSwipeBlocked(): Boolean = isZoomed()

    /** The swipe-down dismiss has started: playback stops. */
    fun onSwipeStarted() {
        pausePlayback()
    }

    open fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("page_shown", isPageShown)
        return bundle
    }

    open fun restoreState(bundle: Bundle) {
        isPageShown = bundle.getBoolean("page_shown")
    }
}
