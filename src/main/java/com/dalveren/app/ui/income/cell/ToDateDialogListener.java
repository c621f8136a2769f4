package com.dalveren.app.ui.income.cell;

/**
 * Button callback of the to-date picker dialog. DatePickerCallback hands a confirmed date to
 * ToDateChangedListener and only a cancel to this callback; a cancel keeps the dates shown,
 * and the dialog closes by itself.
 */
public class ToDateDialogListener extends com.dalveren.materialdialogs.MaterialDialog.ButtonCallback {
    public final ReleasedAmountCell owner;

    public ToDateDialogListener(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }
}
