/*
 * Track event for tool usage on a page. Besides the event type kept by the base class, it carries
 * three optional payloads: a tool-usage object, a track data string and a data transmission model.
 * All three start null and are set and read through plain accessors that do no checks.
 */
package com.dalveren.sz.mediasdk.external.event;

import com.dalveren.sz.mediasdk.data.SSZMediaDataTransmissionModel;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

public class SSZMediaPageToolUsageEvent extends SSZMediaBaseTrackEvent {

    private SSZMediaToolUsage mMediaToolUsage;
    private String trackDataInfo;
    private SSZMediaDataTransmissionModel mMediaDataTransmissionModel;

    /**
     * The event type string goes to the base class unchanged.
     */
    public SSZMediaPageToolUsageEvent(String event_type) {
        super(event_type);
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mMediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mMediaToolUsage = mediaToolUsage;
    }

    public String getTrackDataInfo() {
        return trackDataInfo;
    }

    public void setTrackDataInfo(String trackDataInfo) {
        this.trackDataInfo = trackDataInfo;
    }

    public SSZMediaDataTransmissionModel getmMediaDataTransmissionModel() {
        return mMediaDataTransmissionModel;
    }

    public void setmMediaDataTransmissionModel(SSZMediaDataTransmissionModel mMediaDataTransmissionModel) {
        this.mMediaDataTransmissionModel = mMediaDataTransmissionModel;
    }
}
