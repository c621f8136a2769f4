/*
 * Turns a click on a chat media item into a user-action tracking event. trackMediaClick picks the
 * page section and JSON fields from the concrete media type. It then hands them to logEvent, which
 * builds an Info record and logs it through UserActionV3.
 */
package com.dalveren.app.ui.chat2.mediabrowser.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData;

public final class MediaBrowserTracker {

    /**
     * Only two cases produce an event: any video, or an incoming original image. Outgoing images,
     * non-original images and other ChatMediaData subtypes are ignored without a trace.
     */
    public final void trackMediaClick(ChatMediaData mediaData) {
        if (mediaData instanceof ChatMediaVideoData) {
            JsonObject data = new JsonObject();
            data.addProperty("business_id", "1002");
            // is_sender is the negation of isIncoming, so a video the user received is logged as
            // is_sender false.
            data.addProperty("is_sender", !mediaData.isIncoming());
            data.addProperty("message_id", mediaData.getMessageId());
            data.addProperty("video_original_duration", ((ChatMediaVideoData) mediaData).getDuration());

            logEvent("chat_window", "click", "video_play_thumbnail_expand", "back", data);
        } else if (mediaData instanceof ChatMediaImageData) {
            ChatMediaImageData imageData = (ChatMediaImageData) mediaData;
            // Both checks must pass. An incoming image whose isOriginal is false logs nothing.
            if (imageData.isIncoming()) {
                if (imageData.isOriginal()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("message_id", imageData.getMessageId());
                    data.addProperty("conversation_id", imageData.getChatId());
                    logEvent("chat_window", "click", "qrcode_popup", "back", data);
                }
            }
        }
    }

    /**
     * pageType is always set on the builder. Each of the other four arguments is added only when
     * non-null, so a caller can pass null to leave that field out of the event.
     */
    public final void logEvent(String pageType, String operation, String pageSection,
            String targetType, Object data) {
        Info.InfoBuilder partialInfo = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        if (operation != null) {
            partialInfo.withOperation(operation);
        }
        if (pageSection != null) {
            partialInfo.withPageSection(pageSection);
        }
        if (targetType != null) {
            partialInfo.withTargetType(targetType);
        }
        if (data != null) {
            partialInfo.withData(data);
        }
        // The event is logged as soon as it is built; no batching or result is visible here.
        UserActionV3.Companion.create(new TrackingEvent(partialInfo.build())).log();
    }

}
