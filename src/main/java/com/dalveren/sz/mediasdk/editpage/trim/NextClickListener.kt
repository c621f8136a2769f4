/*
 * Next button handler for the trim top view: it logs the click, then calls onNextClick on the
 * view's callback if one is set.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class NextClickListener(private val view: SSZMultipleTrimTopView) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click next btn")
        view.trimTopViewCallback?.let { it.onNextClick() }
    }
}
