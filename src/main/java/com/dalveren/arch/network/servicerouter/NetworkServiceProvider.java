package com.dalveren.arch.network.servicerouter;

import com.dalveren.arch.network.NetworkManager;

/**
 * Hands the app's network client to libraries that find it through the ServiceRouter.
 */
public interface NetworkServiceProvider {
    NetworkManager getNetworkManager();

    default NetworkManager network() {
        return getNetworkManager();
    }
}
