package com.dalveren.app.util;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The device's client id for the login requests, as the device store keeps it.
 */
public final class ClientIdProvider {
    private static final ClientIdProvider INSTANCE = new ClientIdProvider();

    private ClientIdProvider() {
    }

    public static ClientIdProvider getInstance() {
        return INSTANCE;
    }

    public String getClientId() {
        return ShopeeApplication.get().component.deviceStore().getClientId();
    }
}
