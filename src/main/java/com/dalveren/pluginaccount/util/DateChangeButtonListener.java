/*
 * Enables a dialog button as soon as the picked date changes. Nothing here disables the button
 * again, so it stays enabled after the first change, whatever date is chosen.
 */
package com.dalveren.pluginaccount.util;

import android.widget.DatePicker;

import com.dalveren.materialdialogs.internal.MDButton;

public final class DateChangeButtonListener implements DatePicker.OnDateChangedListener {
    public final MDButton button;

    public DateChangeButtonListener(MDButton button) {
        this.button = button;
    }

    @Override
    public final void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        this.button.setEnabled(true);
    }
}
