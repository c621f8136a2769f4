package com.dalveren.addon.actionsheet

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest

/**
 * Shows a page's action sheet; the choice (or its dismissal) goes to the callback.
 */
interface ActionSheetProvider {
    fun show(context: Context, request: ActionSheetRequest, callback: ActionSheetCallback): Dialog
}
