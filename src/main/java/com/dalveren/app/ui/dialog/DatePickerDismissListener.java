/*
 * Turns a dismissal with no button handled into a negative answer: while the picker's tag is still
 * null, meaning neither DatePickerCallback handler ran, dismiss forwards onNegative to the
 * delegate.
 */
package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

public class DatePickerDismissListener implements DialogInterface.OnDismissListener {

    public final DatePicker picker;
    public final MaterialDialog.ButtonCallback delegate;
    public final MaterialDialog dialog;

    public DatePickerDismissListener(DatePicker picker, MaterialDialog.ButtonCallback delegate, MaterialDialog dialog) {
        this.picker = picker;
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null == picker.getTag()) {
            // Passes the stored MaterialDialog, not the DialogInterface argument, because the
            // delegate's onNegative takes a MaterialDialog.
            delegate.onNegative(this.dialog);
        }
    }
}
