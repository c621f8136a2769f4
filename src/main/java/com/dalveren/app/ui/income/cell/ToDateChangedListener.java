/*
 * Mirrors FromDateChangedListener for the end date. It stores the picked day, with the current
 * time of day kept, in toDateText's tag as epoch milliseconds and shows it. If the start is now
 * later than the end, it pulls the start back to the end, then republishes through
 * refreshTimeFilter.
 */
package com.dalveren.app.ui.income.cell;

import android.widget.DatePicker;

import java.util.Calendar;

public class ToDateChangedListener implements DatePicker.OnDateChangedListener {
    public final ReleasedAmountCell owner;

    public ToDateChangedListener(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }

    @Override // android.widget.DatePicker.OnDateChangedListener
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.set(year, monthOfYear, dayOfMonth);
        this.owner.toDateText.setTag(Long.valueOf(dateCalendar.getTimeInMillis()));
        this.owner.toDateText.setText(com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate((int) (dateCalendar.getTimeInMillis() / 1000), "AR"));
        ReleasedAmountCell releasedAmountCell = this.owner;
        // The check compares whole seconds. Picking an end of 50,000 s while the start is 90,000 s
        // sets the start's tag and text to the end's, so both ends become 50,000 s.
        if (((int) (((Long) releasedAmountCell.fromDateText.getTag()).longValue() / 1000)) > ((int) (((Long) releasedAmountCell.toDateText.getTag()).longValue() / 1000))) {
            releasedAmountCell.fromDateText.setTag(releasedAmountCell.toDateText.getTag());
            releasedAmountCell.fromDateText.setText(releasedAmountCell.toDateText.getText());
        }
        this.owner.refreshTimeFilter();
    }
}
