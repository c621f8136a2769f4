/*
 * Base for order notification handlers that drop a changed order from the local caches and then
 * refetch it. Each call gets a fresh OrderDependencies from the app session. It reads the order
 * and shop ids from the notification and removes the order id from both the id cache store and the
 * notification store. Both stores are told whether the shop id matches the current user. Unless a
 * feature toggle reads as enabled, it then sends a GetOrderDetailRequest for that order and shop,
 * filtered by seller. Subclasses that add no members inherit this behaviour as is.
 */
package com.dalveren.app.network.processors.notification.order;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderIdCacheStore;
import com.dalveren.app.data.store.OrderListStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.TcpNotificationProcessor;
import com.dalveren.protocol.action.Notification;

public abstract class OrderNotificationProcessor implements TcpNotificationProcessor.Handler {

    /**
     * Pair of stores the app session builds for each order notification: the order id cache and
     * the order notification store.
     */
    public static class OrderDependencies {

        public final OrderIdCacheStore orderStore;
        public final OrderNotiStore shopStore;

        public OrderDependencies(OrderIdCacheStore orderStore, OrderNotiStore shopStore) {
            this.orderStore = orderStore;
            this.shopStore = shopStore;
        }
    }

    /** What the user graph hands the order notification handling: the data bus and the order stores. */
    public static class Handler {

        public final EventBus eventBus;
        public final OrderNotiStore orderNotiStore;
        public final OrderListStore orderListStore;

        public Handler(EventBus eventBus, OrderNotiStore orderNotiStore, OrderListStore orderListStore) {
            this.eventBus = eventBus;
            this.orderNotiStore = orderNotiStore;
            this.orderListStore = orderListStore;
        }
    }

    @Override
    public void process(Notification notification) {
        OrderDependencies dependencies = ShopeeApplication.get().appSession.createOrderProcessor();

        long orderId = AppKitTools.toLong(notification.orderid);
        long shopId = AppKitTools.toLong(notification.shopid);


        // The same flag goes to both stores, so each clears the order from its list for one side
        // only: shop matches the current user or not.
        dependencies.orderStore.removeOrderId(LoginPrefs.isCurrentUser(shopId), orderId);
        dependencies.shopStore.removeIdFromAll(LoginPrefs.isCurrentUser(shopId), orderId);

        // Request the order details unless the feature toggle is enabled
        if (!ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled(
                "e47701b291db1df9126d04587a13ce0812528edf44450948f7b377d8d8a5a712", Boolean.TRUE)) {
            GetOrderDetailRequest request = new GetOrderDetailRequest();
            request.register();
            // The seller filter and the order/shop pair are set after register, in this order.
            request.filterBySeller = true;
            request.setOrderAndShop(orderId, AppKitTools.toLong(notification.shopid));
        }
    }
}
