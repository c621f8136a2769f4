/*
 * Builds a new OfferComponent on each get() call by pairing the current OfferStore with the
 * current OfferApi from its two providers, keeping no instance between calls.
 */
package com.dalveren.android.pluginchat.data.component;

import com.dalveren.android.pluginchat.data.store.OfferStore;
import com.dalveren.android.pluginchat.network.http.api.OfferApi;

import javax.inject.Provider;

public final class ProductStoreFactory implements Provider {
    public final Provider<OfferStore> offerStoreProvider;
    public final Provider<OfferApi> offerApiProvider;

    public ProductStoreFactory(Provider<OfferStore> offerStoreProvider, Provider<OfferApi> offerApiProvider) {
        this.offerStoreProvider = offerStoreProvider;
        this.offerApiProvider = offerApiProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The store comes before the API, matching the constructor's argument order.
        return new OfferComponent(this.offerStoreProvider.get(), this.offerApiProvider.get());
    }
}
