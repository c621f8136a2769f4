/*
 * Handles a return update. It adds return_id to the order notification store under a key made from
 * whether shopid belongs to the current user and the value 5. It then dispatches
 * RETURN_UPDATE_NOTI with an empty payload on the network bus. The store comes from a holder the
 * application session builds.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ReturnUpdateProcessor implements NotificationProcessor.Handler {

    public static class ReturnDependencies {
        public final EventBus bus;
        public final OrderNotiStore returnStore;

        public ReturnDependencies(EventBus bus, OrderNotiStore returnStore,
                ReturnListStore listStore) {
            this.bus = bus;
            this.returnStore = returnStore;
        }
    }

    @Override
    public void process(Notification n) {
        ReturnDependencies di = ShopeeApplication.get().appSession.returnDependencies();
        OrderNotiStore returnStore = di.returnStore;

        new GetOrderDetailRequest().setOrderAndShop(n.orderid, n.shopid);
        // longValue() needs a non-null shopid. A null one throws NullPointerException before
        // anything is added to the store or dispatched.
        OrderKey key = new OrderKey(LoginPrefs.isCurrentUser(n.shopid.longValue()), 5);
        returnStore.addOrderId(key, n.return_id);

        // The event is dispatched only after addOrderId has been called.
        EventDispatcher.dispatch("RETURN_UPDATE_NOTI", new BusEvent(), BusType.NETWORK_BUS);
    }
}
