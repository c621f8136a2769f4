package com.dalveren.app.ui.tracklog;

import android.view.View;

/**
 * Reloads the log from the history store.
 */
public class TrackLogRemoveListener implements View.OnClickListener {
    public final TrackLogBaseView view;

    public TrackLogRemoveListener(TrackLogBaseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.refreshView();
    }
}
