/*
 * Kotlin callback that ignores its argument and reports the chat room to tracking. It uses the
 * controller's livestream session id as read at call time.
 */
package com.dalveren.app.ui.chat2;

import kotlin.jvm.functions.Function1;

public final class ChatSyncCallback implements Function1 {
    public final ChatPageView controller;

    public ChatSyncCallback(ChatPageView chatPageView) {
        this.controller = chatPageView;
    }

    @Override
    public final Object invoke(Object obj) {
        this.controller.trackChatRoom(this.controller.livestreamSessionId);
        return null;
    }
}
