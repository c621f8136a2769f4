package com.dalveren.app.ui.image.tracking;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.image.MediaData;
import com.google.gson.JsonObject;

/** Tracks the image browser's video playback with each video's own tracking data. */
public class ImageTrackingHelper extends ImageTracking {

    public ImageTrackingHelper(BiTracker biTracker) {
        super(biTracker);
    }

    public void trackPause(MediaData media) {
        biTracker.trackEvent("video_pause", trackingData(media));
    }

    /** Playback stopped after playing from startTime for duration milliseconds. */
    public void trackProgress(MediaData media, long startTime, long duration) {
        JsonObject data = trackingData(media);
        data.addProperty("start_time", startTime);
        data.addProperty("play_duration", duration);
        biTracker.trackEvent("video_progress", data);
    }
}
