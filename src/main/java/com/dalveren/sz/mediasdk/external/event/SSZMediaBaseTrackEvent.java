package com.dalveren.sz.mediasdk.external.event;

/**
 * A tracking event of the media pages, handed to the host's mediaDidReceivePageTrackEvent; it
 * carries its event type.
 */
public class SSZMediaBaseTrackEvent {

    public final String eventType;

    public SSZMediaBaseTrackEvent(String eventType) {
        this.eventType = eventType;
    }
}
