package com.dalveren.sz.mediasdk.util.track.trackv2.bean;

/**
 * The header shared by v2 tracking events (TrackEventReporter.buildTrackEvent): the event's name,
 * the current and previous page, the business id, and the creation the event belongs to.
 */
public class TrackEventData {
    public String eventName;
    public String currentPage;
    public String prePage;
    public String businessId;
    public String creationId;
}
