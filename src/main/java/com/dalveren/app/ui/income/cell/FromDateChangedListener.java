/*
 * Handles a day picked in the start-date picker of a ReleasedAmountCell: it stores the day as
 * epoch milliseconds in fromDateText's tag, shows it as text, moves the end date forward when
 * needed so the range stays ordered, and republishes the filter through refreshTimeFilter.
 */
package com.dalveren.app.ui.income.cell;

import android.widget.DatePicker;

import java.util.Calendar;

public class FromDateChangedListener implements DatePicker.OnDateChangedListener {
    public final ReleasedAmountCell owner;

    public FromDateChangedListener(ReleasedAmountCell owner2) {
        this.owner = owner2;
    }

    @Override // android.widget.DatePicker.OnDateChangedListener
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar dateCalendar = Calendar.getInstance();
        // Only the year, month and day are replaced, so the current time of day is kept;
        // monthOfYear is zero-based, just like Calendar's month field.
        dateCalendar.set(year, monthOfYear, dayOfMonth);
        this.owner.fromDateText.setTag(Long.valueOf(dateCalendar.getTimeInMillis()));
        this.owner.fromDateText.setText(com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate((int) (dateCalendar.getTimeInMillis() / 1000), "AR"));
        ReleasedAmountCell releasedAmountCell = this.owner;
        // The check compares whole seconds. If the start is 90,000 s and the end is 86,400 s, the
        // end takes the start's tag and text, so both ends become 90,000 s.
        if (((int) (((Long) releasedAmountCell.fromDateText.getTag()).longValue() / 1000)) > ((int) (((Long) releasedAmountCell.toDateText.getTag()).longValue() / 1000))) {
            releasedAmountCell.toDateText.setTag(releasedAmountCell.fromDateText.getTag());
            releasedAmountCell.toDateText.setText(releasedAmountCell.fromDateText.getText());
        }
        this.owner.refreshTimeFilter();
    }
}
