/*
 * Kotlin callback that ignores its Long argument and re-tracks the page's chat room, reading
 * livestreamSessionId at call time rather than when the callback was created.
 */
package com.dalveren.app.ui.chat2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatListLoadFunction implements Function1<Long, Unit> {
    public final ChatPageView chatList;

    public ChatListLoadFunction(ChatPageView chatPageView) {
        this.chatList = chatPageView;
    }

    @Override
    public final Unit invoke(Long ignored) {
        this.chatList.trackChatRoom(this.chatList.livestreamSessionId);
        return null;
    }
}
