/*
 * Creates a ShopUserDetailComponent on each get() call from three providers: a ChatApi, a
 * ShopInfoStore and a UserInfoStore. Every provider is consulted again on each call, so this
 * factory never reuses a component.
 */
package com.dalveren.android.pluginchat.data.component;

import com.dalveren.android.pluginchat.data.store.ShopInfoStore;
import com.dalveren.android.pluginchat.data.store.UserInfoStore;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;

import javax.inject.Provider;

public final class OfferStoreFactory implements Provider {
    public final Provider<ChatApi> shopApiProvider;
    public final Provider<ShopInfoStore> shopInfoStoreProvider;
    public final Provider<UserInfoStore> productSelectStoreProvider;

    public OfferStoreFactory(Provider<ChatApi> shopApiProvider, Provider<ShopInfoStore> shopInfoStoreProvider, Provider<UserInfoStore> productSelectStoreProvider) {
        this.shopApiProvider = shopApiProvider;
        this.shopInfoStoreProvider = shopInfoStoreProvider;
        this.productSelectStoreProvider = productSelectStoreProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The providers are read left to right, so one that throws stops construction before the
        // later ones are asked.
        return new ShopUserDetailComponent(this.shopApiProvider.get(), this.shopInfoStoreProvider.get(), this.productSelectStoreProvider.get());
    }
}
