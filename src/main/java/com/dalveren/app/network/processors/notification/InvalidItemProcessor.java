/*
 * Turns an invalid-item notification into an INVALID_ITEM event with an empty payload on the
 * network bus. The notification's fields are not read, so listeners receive no item details.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class InvalidItemProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification notification) {
        EventDispatcher.dispatch("INVALID_ITEM",
                new BusEvent(), BusType.NETWORK_BUS);
    }

}
