package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.view.View
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The single-choice listener of ForbiddenZoneView.showChoiceDialog: a choice other than the one
 * preselected when the dialog opened goes to the callback; choosing the same one changes nothing.
 */
internal class OptionChoiceListener(
    private val currentSelection: Int,
    private val callback: ForbiddenZoneView.OptionCallback
) : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        if (which != currentSelection) {
            callback.onOptionSelected(which)
        }
        return true
    }
}
