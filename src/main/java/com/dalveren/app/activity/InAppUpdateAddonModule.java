package com.dalveren.app.activity;

import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the in-app update add-on of an activity graph: the activity's update handler and the
 * update store behind the add-on interface that web and RN pages call.
 */
public final class InAppUpdateAddonModule implements Provider<ShopeeInAppUpdateProvider> {
    public final ActivityHolder activityHolder;
    public final Provider<InAppUpdateHandler> handlerProvider;
    public final Provider<InAppUpdateStore> storeProvider;

    public InAppUpdateAddonModule(ActivityHolder activityHolder,
            Provider<InAppUpdateHandler> handlerProvider, Provider<InAppUpdateStore> storeProvider) {
        this.activityHolder = activityHolder;
        this.handlerProvider = handlerProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public ShopeeInAppUpdateProvider get() {
        Objects.requireNonNull(activityHolder);
        return new ShopeeInAppUpdateProvider(handlerProvider.get(), storeProvider.get());
    }
}
