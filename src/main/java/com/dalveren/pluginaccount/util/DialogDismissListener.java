package com.dalveren.pluginaccount.util;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * A null picker tag makes a dismissal count as cancellation. Set any tag beforehand to suppress
 * onNegative.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MaterialDialog.MaterialDialogCallback callback;
    public final MaterialDialog dialog;
    public final DatePicker picker;

    public DialogDismissListener(DatePicker picker, MaterialDialog.MaterialDialogCallback callback, MaterialDialog dialog) {
        this.picker = picker;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.picker.getTag() == null) {
            this.callback.onNegative(this.dialog);
        }

    }
}
