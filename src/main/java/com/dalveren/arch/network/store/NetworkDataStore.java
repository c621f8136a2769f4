package com.dalveren.arch.network.store;

/**
 * The network switches, under the name the server URL setup asks for them.
 */
public interface NetworkDataStore extends ShopeeNetworkDataStore {
}
