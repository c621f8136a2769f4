package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.Notification;

import java.util.Collections;

/**
 * Code 1224: many chats were marked read at once elsewhere. The notification names no single
 * chat, so the unread counts of all conversations are synced again from the server; the badge is
 * refreshed and chat-read listeners are told.
 */
public class MassMarkReadNotificationProcessor implements NotificationProcessor.Handler {

    public static class Dependencies {
        public final ChatBadgeStore badgeStore;
        public final ChatBadgeResyncManager chatManager;
        public final EventBus bus;
        public final ChatBadgeUpdateInteractor readInteractor;

        public Dependencies(ChatBadgeStore badgeStore, ChatBadgeResyncManager chatManager,
                EventBus bus, ChatBadgeUpdateInteractor readInteractor) {
            this.badgeStore = badgeStore;
            this.chatManager = chatManager;
            this.bus = bus;
            this.readInteractor = readInteractor;
        }
    }

    @Override
    public void process(Notification n) {
        Dependencies di = ShopeeApplication.get().appSession.massReadDependencies();
        resyncAll(di);
        di.bus.events().chatRead.send();
    }

    static void resyncAll(Dependencies di) {
        // An empty id list with unsynced true makes the manager sync every unread count; the
        // badge store is written from the server's answer.
        di.chatManager.resyncConvIds(Collections.emptyList(), true, false);
        di.readInteractor.refresh();
    }
}
