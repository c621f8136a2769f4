package com.dalveren.sdk.modules.app.tracker;

/** The host app's tracker, which takes the SDK libraries' tracking events. */
public interface EventTracker {
    void logTrackingEvent(TrackingEvent event);
}
