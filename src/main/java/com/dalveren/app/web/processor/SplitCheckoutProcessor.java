/*
 * Handles a checkout being split into several new checkouts. handle parses the message, drops the
 * original checkout ID from the settings store and deletes its checkout item, adds each new ID to
 * the notification store under OrderKey(0, 9), then posts the parsed message as
 * NOTIFY_SPLIT_CHECKOUT on the network bus.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.SplitCheckoutMessage;

import java.util.Objects;

public class SplitCheckoutProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, SplitCheckoutMessage.class);
        SplitCheckoutMessage event = (SplitCheckoutMessage) com.google.gson.internal.Primitives.wrap(SplitCheckoutMessage.class)
                .cast(parsed);

        SplitCheckoutDeps deps = ShopeeApplication.get().appSession.getSplitCheckoutDeps();

        long splitCheckoutId = event.getCheckoutID();
        // The old ID is cleared before the new ones are added and before the event is posted, so
        // on this thread listeners run after all store changes.
        deps.orderStore.removeId(splitCheckoutId);
        deps.checkoutStore.deleteCheckoutItem(splitCheckoutId);

        // Each split ID is added one at a time; an empty list adds nothing but the event is still
        // posted. Example: checkout 10 split into 11 and 12 removes 10, then adds 11 and 12 under
        // the same key.
        for (Long id : event.getSplitCheckoutIDs()) {
            deps.checkoutItemStore.addOrderId(new OrderKey(0, 9), id);
        }

        Objects.requireNonNull(deps.appContext);
        EventCenter.post("NOTIFY_SPLIT_CHECKOUT", new BusEvent(event), EventCenter.BusType.NETWORK_BUS);
    }

    public static class SplitCheckoutDeps {
        public final EventBus appContext;
        public final CheckoutItemStore checkoutStore;
        public final SettingsStore orderStore;
        public final OrderNotiStore checkoutItemStore;

        public SplitCheckoutDeps(EventBus appContext, CheckoutItemStore checkoutStore, SettingsStore orderStore, OrderNotiStore checkoutItemStore) {
            this.appContext = appContext;
            this.checkoutStore = checkoutStore;
            this.orderStore = orderStore;
            this.checkoutItemStore = checkoutItemStore;
        }
    }

}
