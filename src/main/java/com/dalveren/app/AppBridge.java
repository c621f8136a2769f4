package com.dalveren.app;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;

/**
 * Static access to the named dispatchers of the current user's data bus, for code that is not
 * handed the bus.
 */
public final class AppBridge {

    private AppBridge() {
    }

    public static EventBus.Events getEvents() {
        return ShopeeApplication.get().appSession.eventBus().events();
    }
}
