package com.dalveren.app.control

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted once a view has focus: brings up the soft keyboard for it, so a focused input field can
 * be typed into at once.
 */
class ViewRefreshRunnable(private val view: View) : Runnable {

    override fun run() {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
