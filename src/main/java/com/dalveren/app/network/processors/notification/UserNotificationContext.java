package com.dalveren.app.network.processors.notification;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * What the notification processors read of the user: the user, the message stores and the event bus.
 */
public class UserNotificationContext {
    public final UserInfo userInfo;
    public final ChatMessageStore chatMessageStore;
    public final PendingMessageStore pendingMessageStore;
    public final EventBus eventBus;

    public UserNotificationContext(UserInfo userInfo, ChatMessageStore chatMessageStore, PendingMessageStore pendingMessageStore, EventBus eventBus) {
        this.userInfo = userInfo;
        this.chatMessageStore = chatMessageStore;
        this.pendingMessageStore = pendingMessageStore;
        this.eventBus = eventBus;
    }
}
