package com.dalveren.app.activity;

import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

/**
 * The in-app update add-on, under the name some components use for InAppUpdateAddonModule.
 */
public final class InAppUpdateAddonModule_CreateBuilderFactory implements Provider {
    public final Provider delegate;

    public InAppUpdateAddonModule_CreateBuilderFactory(ActivityHolder activityHolder, Provider<InAppUpdateHandler> handlerProvider,
            Provider<InAppUpdateStore> storeProvider) {
        this.delegate = new InAppUpdateAddonModule(activityHolder, handlerProvider, storeProvider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
