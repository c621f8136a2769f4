/*
 * Handles a checkout cancellation by removing the checkout id from three stores and then
 * dispatching CHECKOUT_ITEM_CANCEL, with that id as payload, on the network bus. The stores come
 * from a dependency holder obtained from the application session on each call.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class CheckoutCancelProcessor implements NotificationProcessor.Handler {

    /**
     * Holds the checkout item store as orderStore, the order notification store as checkoutStore
     * and the settings store as paymentStore. Go by the types, not the names, when changing it.
     */
    public static class CheckoutCancelDependencies {
        public final EventBus bus;
        public final CheckoutItemStore orderStore;
        public final OrderNotiStore checkoutStore;
        public final SettingsStore paymentStore;

        public CheckoutCancelDependencies(EventBus bus, CheckoutItemStore orderStore,
                OrderNotiStore checkoutStore,
                SettingsStore paymentStore) {
            this.bus = bus;
            this.orderStore = orderStore;
            this.checkoutStore = checkoutStore;
            this.paymentStore = paymentStore;
        }
    }

    @Override
    public void process(Notification n) {
        CheckoutCancelDependencies di = ShopeeApplication.get().appSession.getCheckoutCancelDependencies();
        CheckoutItemStore orderStore = di.orderStore;
        OrderNotiStore checkoutStore = di.checkoutStore;
        SettingsStore paymentStore = di.paymentStore;
        // checkoutid is converted to long once. The same value is used for all three removals and
        // for the event payload.
        long id = AppKitTools.toLong(n.checkoutid);

        paymentStore.removeId(id);
        orderStore.deleteCheckoutItem(id);
        // The key is built from false and 9, the same pair the paid handler uses, so both handlers
        // remove the id from the same keyed entry.
        OrderKey key = new OrderKey(false, 9);
        checkoutStore.removeOrderId(key, id);

        // The event is dispatched only after every store removal has been called.
        EventDispatcher.dispatch("CHECKOUT_ITEM_CANCEL", new BusEvent(id), BusType.NETWORK_BUS);
    }

}
