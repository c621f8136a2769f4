package com.dalveren.app.ui.tracklog;

import android.view.View;

/**
 * What a tap on a row of the tracking log does; the last bound TrackLogView sets it.
 */
public final class TrackLogEvents {
    public static View.OnClickListener itemClickListener;

    private TrackLogEvents() {
    }
}
