/*
 * Wraps a dialog callback around a DatePicker. The positive button passes on to the delegate,
 * while the negative button does not reach it and instead reports the picker's current date to the
 * date listener.
 */
package com.dalveren.pluginaccount.util

import android.widget.DatePicker
import com.dalveren.materialdialogs.MaterialDialog

class DatePickerDialogCallback(val datePicker: DatePicker, private val dateChangedListener: DatePicker.OnDateChangedListener, private val delegate: MaterialDialog.MaterialDialogCallback) : MaterialDialog.MaterialDialogCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        datePicker.tag = 1
        delegate.onPositive(dialog)
    }

    override fun onNegative(dialog: MaterialDialog) {
        datePicker.tag = 1
        dateChangedListener.onDateChanged(datePicker, datePicker.year, datePicker.month, datePicker.dayOfMonth)
    }
}
