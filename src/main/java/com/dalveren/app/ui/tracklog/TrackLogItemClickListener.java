package com.dalveren.app.ui.tracklog;

/**
 * Opens the detail screen of the tapped row of the given log view.
 */
public class TrackLogItemClickListener extends BadgeClickListener {
    public final TrackLogBaseView view;

    public TrackLogItemClickListener(TrackLogBaseView view) {
        super(view.adapter);
        this.view = view;
    }
}
