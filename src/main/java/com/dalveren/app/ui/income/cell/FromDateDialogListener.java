package com.dalveren.app.ui.income.cell;

/**
 * Button callback of the from-date picker dialog. DatePickerCallback hands a confirmed date to
 * FromDateChangedListener and only a cancel to this callback; a cancel keeps the dates shown,
 * and the dialog closes by itself.
 */
public class FromDateDialogListener extends com.dalveren.materialdialogs.MaterialDialog.ButtonCallback {
    public final ReleasedAmountCell owner;

    public FromDateDialogListener(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }
}
