/*
 * Done button handler for the trim top view: it logs the click and calls the callback's
 * onNextClick, the same method the next button reaches.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class DoneClickListener(private val view: SSZMultipleTrimTopView) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click done btn")
        view.trimTopViewCallback?.let { cb ->
            cb.onNextClick()
        }
    }
}
