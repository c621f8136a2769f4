package com.dalveren.app.network.processors.notification.chatnoti;

import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.network.request.chat.GetChatMsgRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.protocol.action.Notification;
import com.ixtefen.android.appkit.eventbus.BusEvent;

import java.util.Collections;

/**
 * The session's handler of chat notifications (code 13): a new message means the cached list of
 * unreplied chats is stale. The store is invalidated, so the next load goes to the server, and
 * CHAT_UNREPLIED_CHAT_LIST_UPDATED tells the unreplied tab to reload. The told message is fetched by its id (73):
 * ChatMsgResponseProcessor stores it and posts CHAT_MESSAGES_SAVED, which the open chat page and the chat list reload on.
 */
public class ChatNotificationProcessor {

    public final UnRepliedChatStore unRepliedChatStore;
    public final EventBus eventBus;
    /** Handed in by the user graph; no toggle of this flow is named in the code. */
    public final FeatureToggleManager featureToggleManager;

    public ChatNotificationProcessor(UnRepliedChatStore unRepliedChatStore, EventBus eventBus,
            FeatureToggleManager featureToggleManager) {
        this.unRepliedChatStore = unRepliedChatStore;
        this.eventBus = eventBus;
        this.featureToggleManager = featureToggleManager;
    }

    public void handle(Notification n) {
        unRepliedChatStore.setInvalidated(true);
        eventBus.notifyEvent("CHAT_UNREPLIED_CHAT_LIST_UPDATED", new BusEvent(n.userid));
        if (n.msgid != null) {
            new GetChatMsgRequest().loadMsgsByIds(Collections.singletonList(n.msgid));
        }
    }
}
