/*
 * Click listener for one row of RangePickerView.RangeAdapter: it sets the range at its position as
 * data on the session's rangeSelected event and fires it.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;

public class RangeItemClickListener implements View.OnClickListener {

    public final RangePickerView.RangeAdapter adapter;
    public final int position;

    public RangeItemClickListener(RangePickerView.RangeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's session is not set by its constructor and must be assigned before any row
        // is clicked.
        EventBusPayload event = adapter.session.events().rangeSelected;
        event.data = adapter.ranges[position];
        event.fire();
    }
}
