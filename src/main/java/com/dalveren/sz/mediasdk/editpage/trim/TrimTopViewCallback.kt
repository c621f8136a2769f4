package com.dalveren.sz.mediasdk.editpage.trim

/**
 * Clicks of the trim top bar: close, and next or done (both save).
 */
interface TrimTopViewCallback {
    fun onCloseClick()
    fun onNextClick()
}
