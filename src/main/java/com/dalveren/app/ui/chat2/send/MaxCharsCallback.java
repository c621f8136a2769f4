package com.dalveren.app.ui.chat2.send;

/**
 * The optional third argument of the chat input's max-characters filters (ChatInputView's and
 * ChatInputLayout's). Every caller passes null: the filters report a reached limit by posting
 * CHAT_MAX_CHARACTERS_REACHED on the UI bus, so nothing is called on it.
 */
public interface MaxCharsCallback {
}
