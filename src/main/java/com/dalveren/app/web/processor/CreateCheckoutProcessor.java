/*
 * Records a newly created checkout and announces it. handle parses the message, adds its checkout
 * ID to the notification store under OrderKey(0, 9), then posts the whole parsed message as a
 * NOTIFY_NEW_CHECKOUT event on the network bus, so listeners receive every field of the message
 * rather than only the ID.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.CreateNewCheckoutMessage;

import java.util.Objects;

public class CreateCheckoutProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, CreateNewCheckoutMessage.class);
        CreateNewCheckoutMessage event = (CreateNewCheckoutMessage) com.google.gson.internal.Primitives.wrap(CreateNewCheckoutMessage.class)
                .cast(parsed);
        CreateCheckoutDeps deps = ShopeeApplication.get().appSession.getCreateCheckoutDeps();
        long checkoutId = event.getCheckoutID();
        // SplitCheckoutProcessor adds its new checkout IDs under this same OrderKey(0, 9), so both
        // paths file checkouts under one key.
        deps.checkoutStore.addOrderId(new OrderKey(0, 9), checkoutId);
        // requireNonNull throws NullPointerException if the deps carry no event bus, so the post
        // below does not happen then.
        Objects.requireNonNull(deps.appContext);
        EventCenter.post("NOTIFY_NEW_CHECKOUT", new BusEvent(event), EventCenter.BusType.NETWORK_BUS);
    }

    public static class CreateCheckoutDeps {
        public final EventBus appContext;
        public final OrderNotiStore checkoutStore;

        public CreateCheckoutDeps(EventBus eventBus, OrderNotiStore checkoutStore) {
            this.appContext = eventBus;
            this.checkoutStore = checkoutStore;
        }
    }
}
