/*
 * Relays a user location change as a notifyDidUpdateUserAddress event on the network bus, carrying
 * the parsed message unchanged, and stores nothing. handle parses the payload with the shared
 * Gson, gets the deps holding the event bus from the session, checks the bus is non-null, and
 * posts.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UserLocationChangeMessage;

import java.util.Objects;

public class UserLocationProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, UserLocationChangeMessage.class);
        // Primitives.wrap returns the class itself for non-primitive types, so this is a plain
        // checked cast to the message type.
        UserLocationChangeMessage event = (UserLocationChangeMessage) com.google.gson.internal.Primitives.wrap(UserLocationChangeMessage.class)
                .cast(parsed);
        UserLocationDeps deps = ShopeeApplication.get().appSession.getUserLocationDeps();
        Objects.requireNonNull(deps.appContext);
        EventCenter.post("notifyDidUpdateUserAddress", new BusEvent(event), EventCenter.BusType.NETWORK_BUS);
    }

    public static class UserLocationDeps {
        public final EventBus appContext;

        public UserLocationDeps(EventBus eventBus) {
            this.appContext = eventBus;
        }
    }
}
