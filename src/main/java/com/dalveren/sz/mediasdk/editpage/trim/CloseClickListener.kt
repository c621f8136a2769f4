/*
 * Close button handler for the trim top view: it logs the click and forwards it to the view's
 * callback, and does nothing more when no callback is set.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.DebouncedClickListener

class CloseClickListener(private val view: SSZMultipleTrimTopView) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        MediaUtils.logInfo(view.TAG, "click close btn")
        view.trimTopViewCallback?.let { cb ->
            cb.onCloseClick()
        }
    }
}
