/*
 * Announces a completed wallet top-up by dispatching WALLET_TOPUP_COMPLETED with an empty payload
 * on the UI bus. The notification's fields are not read.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class WalletTopupProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        EventDispatcher.dispatch("WALLET_TOPUP_COMPLETED", new BusEvent(), BusType.UI_BUS);
    }

}
