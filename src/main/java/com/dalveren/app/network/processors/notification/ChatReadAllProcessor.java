/*
 * Handles a read-all notification for one user's chat. It records msgid as the server-side read
 * mark for that user and then refreshes the chat badge. The stores and helpers are looked up from
 * the application session on each call.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ChatReadAllProcessor implements NotificationProcessor.Handler {
    @Override
    public void process(Notification n) {
        long userId = AppKitTools.toLong(n.userid);
        long maxId = AppKitTools.toLong(n.msgid);
        ChatBadgeStore badgeStore = ShopeeApplication.get().appSession.chatBadgeStore();
        ChatBadgeResyncManager resyncManager = ShopeeApplication.get().appSession.getChatBadgeResyncManager();
        ChatBadgeUpdateInteractor updateInteractor = ShopeeApplication.get().appSession.getChatBadgeUpdateInteractor();
        // The read mark is stored first. A resync is requested only while the resync manager
        // reports a sync in progress, and the badge refresh runs in every case.
        badgeStore.setServerRead(userId, maxId);
        if (resyncManager.isSyncing()) {
            resyncManager.resyncChat(userId, true, true);
        }
        updateInteractor.refresh();
    }

}
