package com.dalveren.app.ui.image.tracking;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.image.MediaData;
import com.google.gson.JsonObject;

/** Tracks the React media browser's videos with each video's own tracking data. */
public class MediaViewTracker extends ImageTracking {

    public MediaViewTracker(BiTracker biTracker) {
        super(biTracker);
    }

    public void trackVideoStarted(MediaData media) {
        biTracker.trackEvent("video_start", trackingData(media));
    }

    /** The video became ready loadTimeMillis after it was opened; it is durationMillis long. */
    public void trackVideoLoaded(MediaData media, long loadTimeMillis, long durationMillis) {
        JsonObject data = trackingData(media);
        data.addProperty("load_time", loadTimeMillis);
        data.addProperty("video_duration", durationMillis);
        biTracker.trackEvent("video_load", data);
    }
}
