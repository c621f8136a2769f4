/*
 * Logs a user-action tracking event when a chat image is saved to the phone, and is reached
 * through the single shared INSTANCE. Each result builds a JSON payload with a fixed business id,
 * the sender flag and the message id, wraps it in an Info record for the chat window's
 * thumbnail-expand section, and logs it.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.MediaProcessor;

public final class ChatImageTracker implements MediaProcessor.MediaResultListener {
    public static final ChatImageTracker INSTANCE = new ChatImageTracker();

    @Override
    public final void onResult(String str, Long messageId, Boolean isSender, Integer integer) {
        // Unboxing throws NullPointerException if messageId or isSender is null.
        long messageIdValue = messageId;
        boolean isSenderValue = isSender;
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("business_id", "1002");
        dataObj.addProperty("is_sender", isSenderValue);
        dataObj.addProperty("message_id", messageIdValue);

        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("chat_window");
        builder.withOperation("click");
        builder.withPageSection("image_thumbnail_expand");
        builder.withTargetType("save_to_phone");
        builder.withData(dataObj);
        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
    }
}
