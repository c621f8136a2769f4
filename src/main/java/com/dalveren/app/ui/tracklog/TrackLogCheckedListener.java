package com.dalveren.app.ui.tracklog;

import android.widget.CompoundButton;

/**
 * The "v3 only" switch: lists only v3 events while on.
 */
public class TrackLogCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TrackLogBaseView view;

    public TrackLogCheckedListener(TrackLogBaseView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.v3Only = isChecked;
        view.loadLogs();
    }
}
