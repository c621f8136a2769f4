package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.util.EventBus;

/**
 * Interactor of the user's chat settings.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ChatSettingsInteractor {
    /** The delay before a settings change is sent, in milliseconds: none. */
    public static final long DEFAULT_DELAY = 0L;

    public final EventBus eventBus;
    public final ChatSettingsStore chatSettingsStore;

    public ChatSettingsInteractor(EventBus eventBus, ChatSettingsStore chatSettingsStore) {
        this.eventBus = eventBus;
        this.chatSettingsStore = chatSettingsStore;
    }
}
