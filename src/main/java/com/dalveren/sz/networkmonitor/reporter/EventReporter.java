/*
 * Sends a non-empty JSON payload to SSZTracker with scene 0 and the current time, then logs it
 * under a tag that includes the event ID. Any throwable is logged and never passed to the caller.
 */
package com.dalveren.sz.networkmonitor.reporter;

import android.text.TextUtils;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

public class EventReporter {

    public void report(String json, int eventId) {
        // A null or empty payload is dropped silently.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            EventEntity event = new EventEntity();
            final long eventTime = event.timestamp = System.currentTimeMillis();
            event.eventId = eventId;
            event.jsonString = json;
            event.sceneId = 0;
            SSZTracker.report(0, eventId, eventTime, json);
            Logger2.tag("SZ-networkmonitor- onReport " + eventId).log(json);
        } catch (Throwable e) {
            PlayerUtils.logNetworkMonitorError(e, "addTrackingEvent");
        }
    }
}
