package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.view.View
import android.widget.CompoundButton

/**
 * Click on a tag row's checkbox: the checkbox has toggled itself, and the row's cell takes the
 * same checked state, so its switch and checkbox agree.
 */
class CheckboxClickListener(
    private val row: FzLoggerView.FzLoggerItemView,
    @Suppress("UNUSED_PARAMETER") tag: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        row.cellView.setChecked((v as? CompoundButton)?.isChecked ?: !row.cellView.isChecked)
    }
}
