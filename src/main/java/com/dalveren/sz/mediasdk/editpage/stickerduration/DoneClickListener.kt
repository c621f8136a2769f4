/*
 * Debounced handler for the top bar's done icon: it logs the tap and forwards it to the attached
 * listener's onNext, as the save button does.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class DoneClickListener(val view: SSZStickerDurationTopView) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click done btn")
        view.listener?.onNext()
    }
}
