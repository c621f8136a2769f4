/*
 * Copies text to the system clipboard and, only when that succeeds, shows a "copy done" toast
 * resource; it overrides copyText of the base clipboard provider built from the given context.
 */
package com.dalveren.app.application

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.addon.clipboard.impl.ClipboardProviderImpl
import com.dalveren.ar.R
import com.dalveren.app.manager.ToastManager

class ClipboardHelper(applicationComponent: ApplicationComponent, context: Context) :
    ClipboardProviderImpl(context) {

    override fun copyText(text: String): Boolean {
        var bResult = true
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text serves as both the clip label and its content.
            val clip = ClipData.newPlainText(text, text)
            clipboard.primaryClip = clip
        } catch (e: SecurityException) {
            // If setting the clip throws SecurityException, the method returns false and no toast
            // is shown.
            bResult = false
        }

        if (bResult) {
            ToastManager.instance.showToastRes(R.string.sp_copy_text_done)
        }
        return bResult
    }
}
