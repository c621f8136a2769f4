package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

/**
 * Relays a user-delete notification as a USER_DELETE event with an empty payload on the network
 * bus. The notification is not read, so listeners cannot tell which user it named.
 */
public class UserDeleteProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification notification) {
        EventDispatcher.dispatch("USER_DELETE",
                new BusEvent(), BusType.NETWORK_BUS);
    }

}
