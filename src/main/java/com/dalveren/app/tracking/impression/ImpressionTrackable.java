/*
 * Contract for items that can report an impression: a JSON payload plus an identifying string.
 */
package com.dalveren.app.tracking.impression;

import com.google.gson.JsonObject;

public interface ImpressionTrackable {
    JsonObject getTrackingImpressionData();

    String getTrackingImpressionId();
}
