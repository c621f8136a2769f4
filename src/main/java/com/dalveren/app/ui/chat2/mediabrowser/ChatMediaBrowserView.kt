/*
 * Swipe-down container for the chat media browser. It gets its activity, scope and tracker by
 * injection, shows or hides the top bar with optional animation, and marks the shared-element
 * preview view before telling its callback. The event binder drives it through setTopBarVisible
 * and sharePreview.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.view.SwipeDownLayout
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

/**
 * Injection runs during construction, so the context must be a ValueProvider whose value is a
 * ChatComponent, or the casts in init throw.
 */
open class ChatMediaBrowserView(context: Context,
                                @JvmField val browserData: ChatMediaBrowserActivity.BrowserData,
                                @JvmField val extras: Bundle?,
                                @JvmField val callback: ChatMediaBrowserViewCallback?)
    : SwipeDownLayout(context, null) {

    interface ChatMediaBrowserViewCallback {
        fun onReady()
        fun onPreviewShown()
        fun onDismissed()
    }

    @Inject lateinit var activity: Activity
    @Inject lateinit var scope: ActivityScope
    @Inject lateinit var trackingSession: MediaBrowserTracker

    /**
     * presenter, showAnim and hideAnim must be assigned before use; the animations are needed by
     * any animated call that changes the bar's visibility.
     */
    lateinit var presenter: ChatMediaBrowserPresenter

    lateinit var showAnim: Animation
    lateinit var hideAnim: Animation

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }

    /**
     * Returns early when the bar already has the requested visibility, so no animation replays.
     * Hiding uses GONE, so the bar takes no layout space.
     */
    fun setTopBarVisible(visible: Boolean, animate: Boolean = true) {
        if (visible == (findViewById<FrameLayout>(R.id.topBar).visibility == View.VISIBLE)) {
            return // already the visibility
        }

        if (animate) {
            findViewById<FrameLayout>(R.id.topBar).startAnimation(if (visible) showAnim else hideAnim)
        }
        findViewById<FrameLayout>(R.id.topBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Falls back to the pager's ViewPager when no view is given, then notifies the callback if one
     * is set.
     */
    fun sharePreview(view: View?) {
        ViewCompat.setTransitionName(view ?: findViewById<ChatMediaBrowserPageView>(R.id.browser).viewPager, "SHARED_ELEMENT_PREVIEW")
        callback?.onPreviewShown()
    }
}
