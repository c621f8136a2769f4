/*
 * Applies a return-status change to the stored return item and refreshes related state. handle
 * parses the message, loads the item by return ID and, only if it exists, sets the new status and
 * saves it, builds an order detail request depending on a feature toggle, files the return ID in
 * the notification store under a shop-derived key, and posts RETURN_UPDATE_NOTI with the return
 * ID. An unknown return ID makes the whole call do nothing after the lookup.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.ReturnUpdateMessage;

import java.util.Arrays;
import java.util.Objects;

public class ReturnUpdateProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, ReturnUpdateMessage.class);
        ReturnUpdateMessage event = (ReturnUpdateMessage) com.google.gson.internal.Primitives.wrap(ReturnUpdateMessage.class)
                .cast(parsed);
        ReturnUpdateDeps deps = ShopeeApplication.get().appSession.returnUpdateProcessor();
        DBReturnItem item = deps.returnStore.getReturnItem(event.getReturnID());
        if (item != null) {
            item.setStatus(event.getReturnStatus());
            // The store's save takes a list, so the single item is wrapped in a one-element
            // array-backed list.
            deps.returnStore.saveReturnItems(Arrays.asList(new DBReturnItem[]{item}));

            // The toggle is queried with Boolean.TRUE as its second argument; the request step
            // below runs only when isEnabled returns false.
            boolean fetchOrderDetail = ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled(
                    "e47701b291db1df9126d04587a13ce0812528edf44450948f7b377d8d8a5a712",
                    Boolean.TRUE);
            if (!fetchOrderDetail) {
                new GetOrderDetailRequest().setOrderAndShop(item.getOrderId(), item.getShopId());
            }

            // The key's first part is LoginPrefs.isCurrentUser for the item's shop ID, and the
            // value stored is the return ID rather than the order ID.
            OrderKey key = new OrderKey(LoginPrefs.isCurrentUser(item.getShopId()), 5);
            deps.orderItemStore.addOrderId(key, item.getReturnId());
            Objects.requireNonNull(deps.appContext);
            EventCenter.post("RETURN_UPDATE_NOTI", new BusEvent(Long.valueOf(event.getReturnID())),
                    EventCenter.BusType.NETWORK_BUS);
        }
    }


    public static class ReturnUpdateDeps {
        public final EventBus appContext;
        public final ReturnItemStore returnStore;
        public final OrderNotiStore orderItemStore;

        public ReturnUpdateDeps(EventBus appContext, ReturnItemStore returnStore, OrderNotiStore orderItemStore) {
            this.appContext = appContext;
            this.returnStore = returnStore;
            this.orderItemStore = orderItemStore;
        }
    }
}
