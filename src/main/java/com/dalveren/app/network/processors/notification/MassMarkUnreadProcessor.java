package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.Notification;

/**
 * Code 1225: many chats were marked unread at once elsewhere. As for code 1224, all unread counts
 * are synced again and the badge is refreshed, but no chat-read event is sent.
 */
public class MassMarkUnreadProcessor implements NotificationProcessor.Handler {

    public static class Dependencies extends MassMarkReadNotificationProcessor.Dependencies {
        public Dependencies(ChatBadgeStore badgeStore, ChatBadgeResyncManager chatManager,
                EventBus bus, ChatBadgeUpdateInteractor readInteractor) {
            super(badgeStore, chatManager, bus, readInteractor);
        }
    }

    @Override
    public void process(Notification n) {
        MassMarkReadNotificationProcessor.resyncAll(
                ShopeeApplication.get().appSession.getMassMarkUnreadDependencies());
    }
}
