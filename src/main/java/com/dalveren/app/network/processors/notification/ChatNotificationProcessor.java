/*
 * Forwards each chat notification unchanged to the chat notification processor that the
 * application session provides, and keeps no state of its own.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ChatNotificationProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        ShopeeApplication.get().appSession.chatNotificationProcessor().handle(n);
    }
}
