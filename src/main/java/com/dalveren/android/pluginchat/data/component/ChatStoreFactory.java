/*
 * Supplies a new ModelComponent on every get() call, built from whatever ModelCacheStore its
 * single provider returns at that moment.
 */
package com.dalveren.android.pluginchat.data.component;

import com.dalveren.android.pluginchat.data.store.ModelCacheStore;

import javax.inject.Provider;

public final class ChatStoreFactory implements Provider {
    public final Provider<ModelCacheStore> productStoreProvider;

    public ChatStoreFactory(Provider<ModelCacheStore> productStoreProvider) {
        this.productStoreProvider = productStoreProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new ModelComponent(this.productStoreProvider.get());
    }
}
