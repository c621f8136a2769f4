package com.dalveren.addon.actionsheet.impl

import android.content.DialogInterface
import com.dalveren.addon.actionsheet.ActionSheetCallback

/**
 * Reports a dismissal as -1; a choice made before it has already answered.
 */
class DismissCallback(private val callback: ActionSheetCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback.onResult(-1)
    }
}
