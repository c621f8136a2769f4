/*
 * Dependency-injection provider that builds a NetworkDataStoreUpdateInteractor from a
 * feature-toggle manager and a network data store, both taken from their own providers.
 */
package com.dalveren.app.network;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;

import javax.inject.Provider;

public final class NetworkServiceProvider implements Provider<NetworkDataStoreUpdateInteractor> {
    /**
     * Holds a FeatureToggleManager provider despite its name, and supplies the interactor's first
     * argument.
     */
    public final Provider<FeatureToggleManager> userManagerProvider;
    public final Provider<ShopeeNetworkDataStore> storeProvider;

    public NetworkServiceProvider(Provider<FeatureToggleManager> userManagerProvider, Provider<ShopeeNetworkDataStore> storeProvider) {
        this.userManagerProvider = userManagerProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public NetworkDataStoreUpdateInteractor get() {
        // Creates a new interactor on every call and asks both providers again each time, so
        // nothing is cached here.
        return new NetworkDataStoreUpdateInteractor(userManagerProvider.get(), storeProvider.get());
    }
}
