/*
 * Passes the event name and target type on to RecordTimer.
 */
package com.dalveren.sz.mediasdk.util.track;

public class SimpleTrackEvent extends RecordTimer {
    public SimpleTrackEvent(String eventName, String targetType, String extraKey) {
        super(eventName, targetType);
    }
}
