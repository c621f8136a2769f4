/*
 * Bridges a dialog list selection to DialogItemSelectCallback, passing the dialog, row view,
 * position and text unchanged; with a null callback, selections are ignored.
 */
package com.dalveren.pluginaccount.util

import android.view.View
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.util.DialogUtil.DialogItemSelectCallback

class DialogItemSelectAdapter(private val callback: DialogItemSelectCallback?) : MaterialDialog.ListCallback {

    override fun onSelection(dialog: MaterialDialog, itemView: View, position: Int, text: CharSequence) {
        if (callback != null) {
            callback.onItemSelected(dialog, itemView, position, text)
        }
    }
}
