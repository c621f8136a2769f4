/*
 * Provider that returns a new, default ChatSelectionState on each get, so callers never share one
 * instance.
 */
package com.dalveren.app.ui.chat2;

import javax.inject.Provider;

public final class ChatSelectionStateProvider implements Provider<ChatSelectionState> {

    public static final ChatSelectionStateProvider INSTANCE = new ChatSelectionStateProvider();

    @Override
    public ChatSelectionState get() {
        return new ChatSelectionState();
    }
}
