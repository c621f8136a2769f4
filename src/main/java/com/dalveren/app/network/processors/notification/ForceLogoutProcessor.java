package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.protocol.action.Notification;

/**
 * Code 1244: the server ended this session. The session is cleared as on a logout, then
 * LOGOUT_SUCCESS tells listeners, who already see the logged-out state.
 */
public class ForceLogoutProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        ShopeeApplication.get().appSession.logoutCleaner().clearSession();
        EventDispatcher.dispatch("LOGOUT_SUCCESS", new BusEvent(), BusType.NETWORK_BUS);
    }
}
