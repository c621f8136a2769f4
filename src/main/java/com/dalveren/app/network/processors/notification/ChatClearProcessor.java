/*
 * Handles a chat-clear notification for one user. It deletes that user's stored messages older
 * than the notified clear time, removes the user's chat entry, and then sends chatCleared on the
 * event bus. The stores and the bus come from a dependency holder that the application session
 * builds.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ChatClearProcessor implements NotificationProcessor.Handler {

    public static class ClearChatDependencies {
        public final EventBus bus;
        public final PChatStore chatStore;
        public final ChatMessageStore clearStore;

        public ClearChatDependencies(EventBus bus, PChatStore chatStore,
                ChatMessageStore clearStore) {
            this.bus = bus;
            this.chatStore = chatStore;
            this.clearStore = clearStore;
        }
    }

    @Override
    public void process(Notification n) {
        ClearChatDependencies di = ShopeeApplication.get().appSession.clearChatDependencies();
        EventBus bus = di.bus;
        PChatStore chatStore = di.chatStore;
        ChatMessageStore clearStore = di.clearStore;

        long userId = AppKitTools.toLong(n.userid);
        int time = AppKitTools.toInt(n.chat_clear_time);
        // The event is sent only after both store calls return, so any listener runs after the
        // trim and the chat deletion have been requested.
        clearStore.deleteOldMessages(userId, time);

        chatStore.deleteChat(userId);
        bus.events().chatCleared.send();
    }

}
