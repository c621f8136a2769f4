/*
 * Debounced handler for the top bar's close icon: it logs the tap and calls onClose on the top
 * view's listener when one is attached.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class CloseClickListener(val view: SSZStickerDurationTopView) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click close btn")
        view.listener?.let {
            it?.onClose()
        }
    }
}
