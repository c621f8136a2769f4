package com.dalveren.addon.clipboard

/**
 * Puts text on the system clipboard for a page; true when it is there.
 */
interface ClipboardProvider {
    fun copyText(text: String): Boolean
}
