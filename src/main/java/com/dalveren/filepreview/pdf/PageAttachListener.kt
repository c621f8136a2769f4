package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.view.View

/** Delivers a bitmap rendered while the page's view was detached once it is attached again. */
internal class PageAttachListener(
    private val view: View,
    private val callback: (Bitmap?) -> Unit,
    private val bitmap: Bitmap
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        callback(bitmap)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
