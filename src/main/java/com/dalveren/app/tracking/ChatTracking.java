/*
 * Static helpers that log chat impression, click and page-view events through the UserActionV3
 * pipeline. Each builds an Info for the given page type, attaches the shared default data and logs
 * it immediately; impressions and clicks also set the target type chat.
 */
package com.dalveren.app.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.tracking.trackingv3.model.ViewCommon;

import java.util.List;

public final class ChatTracking {

    /**
     * Global flag copied into each event's default data when the event is built, so setting it
     * affects only events logged afterwards.
     */
    public static boolean hasDigitalNoti;

    public static final void logImpression(String pageType) {
        JsonObject extra = getDefaultData(pageType);
        List<JsonObject> extraList = kotlin.collections.CollectionsKt.listOf(extra);
        if (!extraList.isEmpty()) {
            Info.InfoBuilder info = Info.InfoBuilder.Companion.builder().withTargetType("chat")
                    .withPageType(pageType);
            TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.impression(info, extraList));
            UserActionV3.Companion.create(trackingEvent).log();
        }
    }

    public static final void logClick(String pageType) {
        JsonObject extra = getDefaultData(pageType);
        // Clicks carry the default data as a single object, where impressions wrap it in a
        // one-element list.
        Info.InfoBuilder info = Info.InfoBuilder.Companion.builder().withTargetType("chat").withPageType(pageType);
        TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.click(info, extra));
        UserActionV3.Companion.create(trackingEvent).log();
    }

    /** A view of the chat page pageType, with the same default data as its clicks. */
    public static final void trackPageView(String pageType) {
        // Unlike impressions and clicks, the view's Info has no target type.
        Info.InfoBuilder info = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.view(info, new ViewCommon(false, false, "", ""), getDefaultData(pageType)));
        UserActionV3.Companion.create(trackingEvent).log();
    }

    /**
     * A new object per call, e.g. page type inbox with the flag off gives
     * {"pageType":"inbox","has_digital_noti":false}.
     */
    private static JsonObject getDefaultData(String pageType) {
        JsonObject obj = new JsonObject();
        obj.addProperty("pageType", pageType);
        obj.addProperty("has_digital_noti", hasDigitalNoti);
        return obj;
    }
}
