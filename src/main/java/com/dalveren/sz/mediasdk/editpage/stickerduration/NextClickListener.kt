/*
 * Debounced handler for the top bar's save text button, which is bound to tv_next: it logs the tap
 * and calls the attached listener's onNext.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class NextClickListener(val view: SSZStickerDurationTopView) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click next btn")
        view.listener?.onNext()
    }
}
