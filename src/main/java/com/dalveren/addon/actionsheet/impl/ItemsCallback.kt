package com.dalveren.addon.actionsheet.impl

import android.view.View
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Passes the tapped item's position on.
 */
class ItemsCallback(private val callback: ActionSheetCallback) : MaterialDialog.ListCallback {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, position: Int, text: CharSequence?) {
        callback.onResult(position)
    }
}
