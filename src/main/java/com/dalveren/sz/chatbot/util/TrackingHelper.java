/*
 * Sends analytics events through the SDK's tracking module. Each event name is looked up in the
 * config's JSON to get its operation, page and target fields. The caller's parameters are then
 * attached, and the event is logged as a "v3" android event with the current time. trackAsync
 * moves this work to a background thread through EventTrackingTask.
 */
package com.dalveren.sz.chatbot.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import bolts.Task;

/** event tracker */
public class TrackingHelper {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance. The
     * second null check inside the lock stops two threads from each creating one.
     */
    public static volatile TrackingHelper instance;

    public static TrackingHelper getInstance() {
        if (instance == null) {
            synchronized (TrackingHelper.class) {
                if (instance == null) {
                    instance = new TrackingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must be set before any event is tracked; while it is null, trackEvent throws
     * NullPointerException.
     */
    public ChatEventsConfig config;

    public Object trackEvent(final String eventNameId, final JsonObject params, final int usageId) {
        ChatEventsConfig config = this.config;
        Objects.requireNonNull(config);
        TrackingEventEntity eventEntity = null;
        if (!TextUtils.isEmpty(eventNameId) && !TextUtils.isEmpty(config.eventsJson)) {
            try {
                // The whole JSON is parsed on every call. A missing event key or bad JSON is
                // printed, and the event is still sent with empty fields.
                JSONObject jsonObject1 = new JSONObject(config.eventsJson);
                JSONObject jsonObject2 = jsonObject1.getJSONObject(eventNameId);
                Gson gson = new Gson();
                eventEntity = gson.fromJson(jsonObject2.toString(), TrackingEventEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventEntity == null) {
            //如果获取不到配置，使用个空对象
            eventEntity = new TrackingEventEntity(null, null, null);
        }
        final TrackingEvent trackingEvent =
                    new TrackingEvent.Builder()
                        .info(
                            new TrackingEvent.TrackingInfo.Builder()
                                .operation(eventEntity.getOperation())
                                .data(params)
                                .pageSection(eventEntity.getPage_section())
                                .pageType(eventEntity.getPage_type())
                                .targetType(eventEntity.getTarget_type())
                                .usageId(usageId)
                                .build()
                        )
                        .type("v3")
                        .source("android")
                        .timestamp(System.currentTimeMillis())
                        .build();

        // SdkUtilsKt.moduleRegistry and its tracking module must be non-null here.
        SdkUtilsKt.moduleRegistry.trackingModule.logTrackingEvent(trackingEvent);
        return null;
    }

    public void trackBubbleEventImpression(
            String sessionId, String eventName) {
        // Produces {"viewed_objects":[{"live_chat_session_id":sessionId,"status":eventName}]}
        // under the fixed impression event name.
        final JsonObject data = new JsonObject();
        data.addProperty("live_chat_session_id", sessionId);
        data.addProperty("status", eventName);

        JsonArray viewdObjects = new JsonArray();
        viewdObjects.add(data);

        JsonObject params = new JsonObject();
        params.add("viewed_objects", viewdObjects);

        trackAsync("shopee_assistant_floating_bubble_impression", params);
    }

    public final void trackAsync(final String eventName, final JsonObject params) {
        // usageId is always 0 here. An exception in the background task stays in the discarded
        // Task and is not rethrown to the caller.
        Callable callable = new EventTrackingTask(this, eventName, params, 0);
        Task.callInBackground(callable);
    }
}
