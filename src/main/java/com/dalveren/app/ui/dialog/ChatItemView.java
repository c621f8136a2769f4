package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.widget.TimePicker;

/**
 * The content of the time picker dialog: one TimePicker, whose hour and minute the dialog's
 * positive button reports.
 */
public class ChatItemView extends AnchorLayout {

    private final TimePicker timePicker;

    public ChatItemView(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    public int getCurrentHour() {
        return timePicker.getHour();
    }

    public int getCurrentMinute() {
        return timePicker.getMinute();
    }
}
