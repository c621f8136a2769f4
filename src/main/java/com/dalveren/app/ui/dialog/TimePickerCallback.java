/*
 * Button callback for a time-picker dialog built on ChatItemView. Both handlers tag the picker
 * with 1 first. b then reports the dialog to the dismiss listener, and d passes the picker's time
 * picker and current hour and minute to the OnTimeSetListener.
 */
package com.dalveren.app.ui.dialog;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.dalveren.materialdialogs.MaterialDialog;

public class TimePickerCallback extends MaterialDialog.ButtonCallback {
    public final ChatItemView picker;
    public final TimePickerDialog.OnTimeSetListener timeListener;
    public final DialogInterface.OnDismissListener dismissListener;

    public TimePickerCallback(ChatItemView picker, TimePickerDialog.OnTimeSetListener timeListener,
                       DialogInterface.OnDismissListener dismissListener){
        this.picker = picker;
        this.timeListener = timeListener;
        this.dismissListener = dismissListener;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        picker.setTag(1);
        // The dismiss listener is called directly, with the MaterialDialog as its DialogInterface;
        // neither handler itself dismisses the dialog.
        dismissListener.onDismiss(dialog);
    }

    @Override
    public void d(MaterialDialog dialog) {
        //on positive
        picker.setTag(1);
        timeListener.onTimeSet(picker.getTimePicker(),
        picker.getCurrentHour(), picker.getCurrentMinute());
    }
}
