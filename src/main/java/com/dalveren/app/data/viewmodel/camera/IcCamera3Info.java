package com.dalveren.app.data.viewmodel.camera;

import java.io.Serializable;

/**
 * The camera option of the photo picker, as an intent extra carries it: the camera type and the
 * tracking parameters of the page that opened it (null when it sent none).
 */
public final class IcCamera3Info implements Serializable {
    private final Integer cameraType;
    private final TrackingParams trackingParams;

    public IcCamera3Info(Integer cameraType, TrackingParams trackingParams) {
        this.cameraType = cameraType;
        this.trackingParams = trackingParams;
    }

    public Integer getCameraType() {
        return cameraType;
    }

    public TrackingParams getTrackingParams() {
        return trackingParams;
    }

    public static final class TrackingParams implements Serializable {
        private final String trackingId;
        private final String trackingData;

        public TrackingParams(String trackingId, String trackingData) {
            this.trackingId = trackingId;
            this.trackingData = trackingData;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public String getTrackingData() {
            return trackingData;
        }
    }
}
