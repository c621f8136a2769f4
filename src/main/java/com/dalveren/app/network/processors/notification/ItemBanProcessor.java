/*
 * Turns an item-ban notification into an ITEM_BAN event with an empty payload on the network bus.
 * None of the notification's fields are passed on to listeners.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ItemBanProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification notification) {
        EventDispatcher.dispatch("ITEM_BAN", new BusEvent(), BusType.NETWORK_BUS);
    }

}
