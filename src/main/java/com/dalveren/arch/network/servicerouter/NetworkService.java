package com.dalveren.arch.network.servicerouter;

import com.dalveren.arch.network.NetworkManager;

/**
 * The network client service as the chat APIs ask for it.
 */
public interface NetworkService extends NetworkServiceProvider {
    default NetworkManager getClient() {
        return getNetworkManager();
    }
}
