/*
 * Forwards an item shipping update to the rest of the app without touching any store. handle
 * parses the message, fetches the deps holding the event bus, and posts the parsed message
 * unchanged as a passDataItemShipping event on the network bus.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UpdateItemShippingMessage;

import java.util.Objects;

public class UpdateItemShippingProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, UpdateItemShippingMessage.class);
        UpdateItemShippingMessage event = (UpdateItemShippingMessage) com.google.gson.internal.Primitives.wrap(UpdateItemShippingMessage.class)
                .cast(parsed);
        UpdateItemShippingDeps deps = ShopeeApplication.get().appSession.createWebProcessor();
        // Throws NullPointerException when the session hands back deps without an event bus, so no
        // event is posted in that case.
        Objects.requireNonNull(deps.appContext);
        EventCenter.post("passDataItemShipping", new BusEvent(event), EventCenter.BusType.NETWORK_BUS);
    }

    public static class UpdateItemShippingDeps {
        public final EventBus appContext;

        public UpdateItemShippingDeps(EventBus eventBus) {
            this.appContext = eventBus;
        }
    }

}
