package com.dalveren.plugins.chat.angbao.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs on the bubble's UI thread once reloaded details are stored: rebinds the message list that
 * shows the bubble, so it shows them.
 */
class AngbaoDetailsRunnable(@JvmField val callback: AngbaoDetailsCallback) : Runnable {
    override fun run() {
        var parent = callback.view.parent
        while (parent != null && parent !is RecyclerView) {
            parent = parent.parent
        }
        (parent as? RecyclerView)?.adapter?.notifyDataSetChanged()
    }
}
