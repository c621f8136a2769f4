package com.dalveren.app.ui.common.scrollview.delegate

/** Told when a ListenableScrollView is attached to or detached from its window. */
interface AttachDetachListener {
    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}
