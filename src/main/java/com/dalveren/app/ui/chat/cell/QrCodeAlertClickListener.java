/*
 * Handles a tap on an image message's QR-code alert. When the view has a message, it logs an
 * open_qrcode_alert click with the message id and conversation id. It then opens the media in
 * every case.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;

public final class QrCodeAlertClickListener implements View.OnClickListener {
    public final ImageMessageView messageView;

    public QrCodeAlertClickListener(ImageMessageView imageMessageView) {
        this.messageView = imageMessageView;
    }

    @Override
    public final void onClick(View view) {
        ImageMessageView imageMessageView = this.messageView;
        ChatMessage chatMessage = imageMessageView.message;
        if (chatMessage != null) {
            ChatTracker chatTracker = ChatTracker.INSTANCE;
            long pchatId = chatMessage.getPchatId();
            long messageId = imageMessageView.message.getMessageId();
            JsonObject jsonObject = new JsonObject();
            // The ids are sent as a one-element array:
            // {"viewed_objects":[{"message_id":…,"conversation_id":…}]}.
            JsonArray viewedObjects = new JsonArray();
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("message_id", messageId);
            jsonObject2.addProperty("conversation_id", pchatId);
            viewedObjects.add(jsonObject2);
            jsonObject.add("viewed_objects", viewedObjects);
            chatTracker.sendChatWindowClick("click", null, "open_qrcode_alert", jsonObject);
        }
        // openMedia runs even when the message is null; only the tracking is skipped.
        imageMessageView.openMedia();
    }
}
