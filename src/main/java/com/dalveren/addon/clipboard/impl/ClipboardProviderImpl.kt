package com.dalveren.addon.clipboard.impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.addon.clipboard.ClipboardProvider

/**
 * Copies through the system clipboard service.
 */
class ClipboardProviderImpl(private val context: Context) : ClipboardProvider {
    override fun copyText(text: String): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }
}
