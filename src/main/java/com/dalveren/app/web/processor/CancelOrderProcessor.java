/*
 * Reacts to an order-cancel notification by re-filing the order ID in the notification store.
 * handle parses the message, fetches CancelOrderDeps from the session, asks the order detail store
 * about the order, then removes the ID from every list and adds it under an OrderKey built from
 * (true, 4).
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.CancelOrderMessage;

public class CancelOrderProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, CancelOrderMessage.class);
        CancelOrderMessage event = (CancelOrderMessage) com.google.gson.internal.Primitives.wrap(CancelOrderMessage.class)
                .cast(parsed);

        CancelOrderDeps deps = ShopeeApplication.get().appSession.getCancelOrderDeps();

        deps.orderStore.getOrderDetail(event.getOrderID());

        // The ID is removed across lists before it is added under the new key, so the add is the
        // last write for it.
        deps.itemStore.removeIdFromAll(true, event.getOrderID());
        deps.itemStore.addOrderId(new OrderKey(true, 4), event.getOrderID());
    }

    public static class CancelOrderDeps {
        public final OrderDetailStore orderStore;
        public final OrderNotiStore itemStore;

        /**
         * The event bus and tracking manager arguments are accepted but not kept; only the two
         * stores are stored.
         */
        public CancelOrderDeps(EventBus appContext, TrackingManager trackingManager, OrderDetailStore orderStore, OrderNotiStore itemStore) {
            this.orderStore = orderStore;
            this.itemStore = itemStore;
        }
    }
}
