/*
 * Builds ItemComponent instances for javax.inject. The constructor keeps five providers, and each
 * get() call asks every one of them for a value and passes the five results to a new
 * ItemComponent. The factory caches nothing, so each call yields a fresh component; whether the
 * stores inside are shared depends on the providers it was given.
 */
package com.dalveren.android.pluginchat.data.component;

import com.dalveren.android.pluginchat.data.store.CachedIdSetStore;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.ModelCacheStore;
import com.dalveren.android.pluginchat.data.store.ProductCacheStore;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;

import javax.inject.Provider;

public final class ChatDataProviderFactory implements Provider {
    public final Provider<ProductCacheStore> chatStoreProvider;
    public final Provider<ModelCacheStore> productStoreProvider;
    public final Provider<CachedIdSetStore> messageStoreProvider;
    public final Provider<ItemIdStore> shopStoreProvider;
    public final Provider<ItemApi> chatApiProvider;

    public ChatDataProviderFactory(Provider<ProductCacheStore> chatStoreProvider, Provider<ModelCacheStore> productStoreProvider, Provider<CachedIdSetStore> messageStoreProvider, Provider<ItemIdStore> shopStoreProvider, Provider<ItemApi> chatApiProvider) {
        this.chatStoreProvider = chatStoreProvider;
        this.productStoreProvider = productStoreProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.shopStoreProvider = shopStoreProvider;
        this.chatApiProvider = chatApiProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The argument order must match ItemComponent's constructor: product cache store, model
        // cache store, cached id set store, item id store, then the item API.
        return new ItemComponent(this.chatStoreProvider.get(), this.productStoreProvider.get(), this.messageStoreProvider.get(), this.shopStoreProvider.get(), this.chatApiProvider.get());
    }
}
