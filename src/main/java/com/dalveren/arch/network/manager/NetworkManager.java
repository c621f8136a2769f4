package com.dalveren.arch.network.manager;

/**
 * The process-wide request bookkeeping.
 */
public final class NetworkManager extends NetworkRequestManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }
}
