package com.dalveren.datapoint;

import com.dalveren.datapoint.model.DataPointPayload;

/**
 * Receives each payload as one object.
 */
public interface DataPointListener {
    void onDataPoint(DataPointPayload payload);
}
