package com.dalveren.app.sdk.modules;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.sdk.modules.app.tracker.EventTracker;

/** Logs the SDK libraries' user-action events as the app's own v3 tracking events. */
public class TrackingModule implements EventTracker {
    @Override
    public void logTrackingEvent(com.dalveren.sdk.modules.app.tracker.TrackingEvent event) {
        com.dalveren.sdk.modules.app.tracker.TrackingEvent.TrackingInfo source = event.info;
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder();
        if (source != null) {
            builder.withPageType(source.pageType)
                    .withPageSection(source.pageSection)
                    .withTargetType(source.targetType)
                    .withOperation(source.operation)
                    .withData(source.data);
        }
        UserActionV3.create(new TrackingEvent(builder.build())).log();
    }
}
