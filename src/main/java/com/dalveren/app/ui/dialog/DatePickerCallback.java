/*
 * Button callback for a date-picker dialog. Both handlers first set the picker's tag, which
 * DatePickerDismissListener reads so a later dismiss does not report onNegative a second time.
 */
package com.dalveren.app.ui.dialog;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

public class DatePickerCallback extends MaterialDialog.ButtonCallback {

    public final DatePicker picker;
    public final DatePicker.OnDateChangedListener listener;
    public final MaterialDialog.ButtonCallback delegate;

    public DatePickerCallback(DatePicker picker, DatePicker.OnDateChangedListener listener, MaterialDialog.ButtonCallback delegate) {
        this.picker = picker;
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        picker.setTag(1);
        delegate.onNegative(dialog);
    }

    @Override
    public void d(MaterialDialog dialog) {
        //on positive
        picker.setTag(1);
        // Passes the picker's current year, month (0-based, as DatePicker reports it) and day to
        // the listener; the dialog is not dismissed here.
        listener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
