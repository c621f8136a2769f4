package com.dalveren.pluginaccount.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted to an input view once it is laid out: focuses it and opens the soft keyboard for it.
 */
class ShowKeyboardRunnable(private val view: View, private val context: Context) : Runnable {
    override fun run() {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
