/*
 * Builds and shows a MaterialDialog listing each request item's title, wires item taps and
 * dismissal to the callback, and returns the dialog so callers can dismiss it.
 */
package com.dalveren.addon.actionsheet.impl

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.materialdialogs.MaterialDialog

class ActionSheetDialogProvider : ActionSheetProvider {

    override fun show(context: Context, request: ActionSheetRequest, callback: ActionSheetCallback): Dialog {
        // Null items give an empty list; items titled "Copy" and "Share" give two rows in that
        // order.
        val items = (request.items ?: emptyList()).map { it.title }.toTypedArray()
        val title = request.title
        val dialogBuilder = MaterialDialog.Builder(context)
        dialogBuilder.items(*items)
        dialogBuilder.itemsCallback = ItemsCallback(callback)
        dialogBuilder.buttonCallback = null
        dialogBuilder.dismissListener = DismissCallback(callback)
        if (!title.isNullOrBlank()) {
            dialogBuilder.title = title
        }
        val dialog = MaterialDialog(dialogBuilder)
        dialog.show()
        return dialog
    }
}
