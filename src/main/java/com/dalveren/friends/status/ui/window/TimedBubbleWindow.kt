/*
 * A status bubble that shows image_text_bubble_view with a configurable timeout. Its listener does
 * nothing and never intercepts, so the timer calls dismiss unless the activity is finishing.
 */
package com.dalveren.friends.status.ui.window

import android.app.Activity
import com.dalveren.friends.R
import com.dalveren.friends.status.service.StatusBubbleService

class TimedBubbleWindow(
        context: Activity,
        dismissTimeMillis: Long = 5000
) : BubbleWindow(context, R.layout.image_text_bubble_view, R.id.bubble_view, dismissTimeMillis) {

    init {
        setTimedBubbleListener(object : TimedBubbleListener {
            override fun onPreShow() {

            }

            override fun onPostShow() {

            }

            override fun onPreDismiss(): Boolean {
                return false
            }

            override fun onDismiss() {

            }
        })
    }

    /**
     * The showing state comes from StatusBubbleService, and this class never sets it.
     */
    override fun isCurrentShowing(): Boolean {
        return StatusBubbleService.isStatusBubbleShowing
    }

    companion object {
        const val TAG = "TimedBubbleWindow"
    }
}
