/*
 * Supplies a CachedLocationStore built on the context of the application singleton, creating a new
 * store on every get; the stored component is only null-checked and never read for anything else.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.CachedLocationStore;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CachedLocationStoreProvider implements Provider<CachedLocationStore> {
    public final ApplicationComponent module;

    public CachedLocationStoreProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public CachedLocationStore get() {
        Objects.requireNonNull(module);
        ShopeeApplication app = ShopeeApplication.getInstance();
        return new CachedLocationStore(app.context);
    }
}
