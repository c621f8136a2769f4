/*
 * Kotlin Function0 that reports whether the NetworkManager singleton currently considers the
 * device connected; the check runs again on every invoke.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.NetworkManager;

import kotlin.jvm.functions.Function0;

public final class NetworkConfigSupplier implements Function0<Boolean> {
    public static final NetworkConfigSupplier INSTANCE = new NetworkConfigSupplier();

    @Override
    public final Boolean invoke() {
        return NetworkManager.getInstance().isConnected();
    }
}
