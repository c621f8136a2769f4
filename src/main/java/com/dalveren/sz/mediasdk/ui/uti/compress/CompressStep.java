/*
 * Interface for a unit of work that can execute and accept a TrackInfo tracker.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.dalveren.sz.mediasdk.util.track.trackv2.TrackInfo;

public interface CompressStep {
    void execute();
    void attachTracker(TrackInfo tracker);
}
