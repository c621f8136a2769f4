package com.dalveren.app.control

import android.view.View
import android.view.ViewTreeObserver

/**
 * Waits for the view's window to gain focus, then posts one [ViewRefreshRunnable] and stops
 * listening.
 */
class ViewRefreshWindowFocusListener(private val view: View) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Losing focus keeps the listener, so a later focus gain still posts the refresh.
        if (hasFocus) {
            view.post(ViewRefreshRunnable(view))
            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        }
    }
}
