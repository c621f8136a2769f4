package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.protocol.action.Notification;

/**
 * Code 30: a promotion voucher is waiting for the user. Only the UI bus hears of it
 * (PROMOTION_VOUCHER); unlike code 147 (VoucherNotificationProcessor2) nothing is stored.
 */
public class VoucherNotificationProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        EventDispatcher.dispatch("PROMOTION_VOUCHER", new BusEvent(), BusType.UI_BUS);
    }
}
