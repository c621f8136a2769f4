package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * Interactor of the user's chat messages.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ChatMessageInteractor {
    public final EventBus eventBus;
    public final FeatureToggleManager featureToggleManager;
    public final ChatMessageStore chatMessageStore;

    public ChatMessageInteractor(EventBus eventBus, FeatureToggleManager featureToggleManager, ChatMessageStore chatMessageStore) {
        this.eventBus = eventBus;
        this.featureToggleManager = featureToggleManager;
        this.chatMessageStore = chatMessageStore;
    }
}
