package com.dalveren.sz.mediasdk.editpage.stickerduration

/**
 * Taps on the sticker duration header: close, and save or done (both save).
 */
interface TopViewListener {
    fun onClose()
    fun onNext()
}
