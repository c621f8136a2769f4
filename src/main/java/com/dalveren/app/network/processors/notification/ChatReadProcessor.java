/*
 * Handles a chat-read notification for one user. It sets a server read mark, asks for a resync
 * while one is running, refreshes the chat badge and sends chatRead on the bus. The badge store,
 * the resync manager and the interactor come from a holder that the application session builds.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ChatReadProcessor implements NotificationProcessor.Handler {

    public static class ChatReadDependencies {
        public final EventBus bus;
        public final ChatBadgeStore badgeStore;
        public final ChatBadgeResyncManager chatManager;
        public final ChatBadgeUpdateInteractor readInteractor;

        public ChatReadDependencies(EventBus bus, ChatBadgeStore badgeStore,
                ChatBadgeResyncManager chatManager,
                ChatBadgeUpdateInteractor readInteractor) {
            this.bus = bus;
            this.badgeStore = badgeStore;
            this.chatManager = chatManager;
            this.readInteractor = readInteractor;
        }
    }

    @Override
    public void process(Notification n) {
        // A null notification is dropped with no side effects.
        if (n == null) {
            return;
        }
        ChatReadDependencies di = ShopeeApplication.get().appSession.chatReadDependencies();
        EventBus bus = di.bus;
        ChatBadgeStore chatBadgeDataStore = di.badgeStore;
        ChatBadgeResyncManager chatBadgeManager = di.chatManager;
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = di.readInteractor;
        // A notification without a userid does nothing, and chatRead is not sent either.
        if (n.userid != null) {
            // No message id is read here, so -1 is passed as the read mark. The read-all handler
            // passes the notification's msgid instead.
            chatBadgeDataStore.setServerRead(n.userid, -1L);
            if (chatBadgeManager.isSyncing()) {
                chatBadgeManager.resyncChat(n.userid, true, true);
            }
            chatBadgeUpdateInteractor.refresh();
            bus.events().chatRead.send();
        }
    }

}
