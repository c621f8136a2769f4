package com.dalveren.app.ui.chat.cell;

import android.text.TextUtils;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.sdk.modules.chat.ChatModule;

import java.util.List;
import java.util.Locale;

/**
 * Readies chat messages for their cells before a list reaches the adapter. A message of a type
 * that a chat module registered (ChatSdkMessage) is drawn by that module's cell; when no module
 * registered its type id, the cell registry falls back to the plain text cell, so the message
 * carries the server's "unsupported" text for the device language instead of an empty bubble.
 */
public class ChatCellManager {
    private static final ChatCellManager INSTANCE = new ChatCellManager();

    public static ChatCellManager getInstance() {
        return INSTANCE;
    }

    /** Readies a whole list that is about to replace the adapter's messages. */
    public void prepareMessages(List<? extends ChatMessage> messages) {
        if (messages == null) {
            return;
        }
        String language = Locale.getDefault().getLanguage();
        for (ChatMessage message : messages) {
            prepare(message, language);
        }
    }

    /** Readies messages appended to a list already shown; the same work as prepareMessages. */
    public void appendViewModels(List<? extends ChatMessage> messages) {
        prepareMessages(messages);
    }

    private void prepare(ChatMessage message, String language) {
        if (!(message instanceof ChatSdkMessage)) {
            return;
        }
        ChatSdkMessage sdkMessage = (ChatSdkMessage) message;
        if (ChatModule.getInstance().chatRegister.get(sdkMessage.getTypeID()) != null) {
            return;
        }
        String text = sdkMessage.getUnsupportedText(language);
        if (!TextUtils.isEmpty(text)) {
            sdkMessage.setText(text);
        }
    }
}
