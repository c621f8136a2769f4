package com.dalveren.addon.actionsheet

/**
 * Gets the index of the tapped item, or -1 when the sheet is dismissed without a choice.
 */
interface ActionSheetCallback {
    fun onResult(index: Int)
}
