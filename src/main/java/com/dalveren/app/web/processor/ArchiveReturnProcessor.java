/*
 * Turns an archive-return notification into a RETURN_ARCHIVE_NOTI event on the network bus
 * carrying the return ID. handle parses the JSON with the shared Gson instance, takes an
 * ArchiveReturnDeps bundle from the application session, consults the return store for that ID,
 * then posts the event.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.ReturnItemStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.ArchiveReturnMessage;

import java.util.Objects;

public class ArchiveReturnProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, ArchiveReturnMessage.class);
        // Primitives.wrap returns a non-primitive class unchanged, so this is a plain checked cast
        // of the Gson result to the message type.
        ArchiveReturnMessage event = (ArchiveReturnMessage) com.google.gson.internal.Primitives.wrap(ArchiveReturnMessage.class)
                .cast(parsed);

        ArchiveReturnDeps deps = ShopeeApplication.get().appSession.createOrderWebProcessor();

        deps.returnStore.getReturnItem(event.getReturnID());

        Objects.requireNonNull(deps.appContext);
        EventCenter.post("RETURN_ARCHIVE_NOTI", new BusEvent(Long.valueOf(event.getReturnID())),
                EventCenter.BusType.NETWORK_BUS);
    }

    /**
     * Holds the event bus and return store handed out by the session; both are fixed at
     * construction.
     */
    public static class ArchiveReturnDeps {
        public final EventBus appContext;
        public final ReturnItemStore returnStore;

        public ArchiveReturnDeps(EventBus appContext, ReturnItemStore returnStore) {
            this.appContext = appContext;
            this.returnStore = returnStore;
        }
    }
}
