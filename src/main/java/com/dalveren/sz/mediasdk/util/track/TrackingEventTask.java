/*
 * Turns an event entity and its JSON payload into a TrackingEvent and logs it through the SDK
 * tracking module. TrackHelper.send runs this task on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.concurrent.Callable;

public class TrackingEventTask implements Callable<Object> {
    public final SSZMediaTrackEventEntity entity;
    public final JsonObject payload;

    public TrackingEventTask(SSZMediaTrackEventEntity entity, JsonObject payload) {
        this.entity = entity;
        this.payload = payload;
    }


    @Override
    public Object call() throws Exception {
        // The page section is copied from the entity too, although the tasks in this package set
        // only page type, operation and target type.
        TrackingEvent.TrackingInfo info = new TrackingEvent.TrackingInfo.Builder()
                .operation(entity.getOperation())
                .data(payload)
                .pageSection(entity.getPage_section())
                .pageType(entity.getPage_type())
                .targetType(entity.getTarget_type())
                .build();

        // Type v3 and source android are fixed. The timestamp is read when call runs on the
        // background thread, not when the payload was built.
        TrackingEvent trackingEvent = new TrackingEvent.Builder()
                .info(info)
                .type("v3")
                .source("android")
                .timestamp(System.currentTimeMillis())
                .build();

        SdkUtilsKt.moduleRegistry.trackingModule.logTrackingEvent(trackingEvent);
        // call returns null. An exception from logTrackingEvent propagates to the Bolts task as a
        // fault.
        return null;
    }
}
