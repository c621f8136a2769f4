package com.dalveren.android.pluginchat.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted once the view can take input: focuses it and brings up the soft keyboard for it.
 */
class PostRunnable(private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
