package com.dalveren.app.util

import android.view.View

/**
 * Hands a click on [view] to [listener], then drops further clicks until [interval] ms have passed
 * on the view's message queue.
 */
class DebounceClickListener(
    private val listener: View.OnClickListener,
    private val view: View,
    private val interval: Int
) : View.OnClickListener {

    private var locked = false

    private val unlock = Runnable { locked = false }

    override fun onClick(v: View) {
        if (locked) {
            return
        }
        locked = true
        view.postDelayed(unlock, interval.toLong())
        listener.onClick(v)
    }
}
