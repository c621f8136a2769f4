package com.dalveren.sdk.modules.chat;

/** A handler that gives its own display options. */
public interface ChatMessageConfigProvider {
    ChatMessageOptions getMessageConfig();
}
