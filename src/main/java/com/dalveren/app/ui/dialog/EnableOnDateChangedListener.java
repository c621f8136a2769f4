/*
 * Enables the given dialog button whenever the picker reports a date change; the new year, month
 * and day are ignored.
 */
package com.dalveren.app.ui.dialog;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.internal.MDButton;

public class EnableOnDateChangedListener implements DatePicker.OnDateChangedListener {

    public final MDButton button;

    public EnableOnDateChangedListener(MDButton button) {
        this.button = button;
    }

    @Override
    public void onDateChanged(DatePicker picker, int year, int month, int day) {
        button.setEnabled(true);
    }
}
