package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

/**
 * Relays a user-ban notification as a USER_BAN event on the network bus. The whole notification is
 * the event payload, so listeners can read its fields.
 */
public class UserBanProcessor implements NotificationProcessor.Handler {
    @Override
    public void process(Notification notification) {
        EventDispatcher.dispatch("USER_BAN",
                new BusEvent(notification), BusType.NETWORK_BUS);
    }
}
