package com.dalveren.app.ui.image.tracking;

import android.text.TextUtils;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.image.MediaData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The media browser's tracking: the BiTracker that its video trackers report through, and each
 * media item's own tracking data (a JSON object string handed in with the media).
 */
public class ImageTracking {
    public final BiTracker biTracker;

    public ImageTracking(BiTracker biTracker) {
        this.biTracker = biTracker;
    }

    /** A copy of the media's tracking data; empty when it has none or it is not a JSON object. */
    public JsonObject trackingData(MediaData media) {
        String data = media.getTrackingData();
        if (!TextUtils.isEmpty(data)) {
            try {
                JsonElement element = JsonParser.parseString(data);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject().deepCopy();
                }
            } catch (RuntimeException ignored) {
                // Unreadable tracking data is sent as none.
            }
        }
        return new JsonObject();
    }
}
