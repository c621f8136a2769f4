package com.dalveren.arch.network.store;

/**
 * The persisted switches of the network layer: the app's own TCP and HTTP transports, the thread
 * pool helper and HTTP DNS coverage.
 */
public interface ShopeeNetworkDataStore {
    void enableShopeeNetworkTcp();

    void disableShopeeNetworkTcp();

    boolean shouldUseShopeeNetworkHttp();

    void enableShopeeNetworkHttp();

    void disableShopeeNetworkHttp();

    boolean isThreadPoolHelperEnabled();

    void enableThreadPoolHelper();

    void disableThreadPoolHelper();

    void enableHttpDnsCoverage();

    void disableHttpDnsCoverage();

    boolean isHttpDnsCoverageEnabled();
}
