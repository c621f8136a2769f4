package com.dalveren.arch.network.store;

/**
 * The network switches, under the name the app components hand them out.
 */
public interface NetworkStore extends ShopeeNetworkDataStore {
}
