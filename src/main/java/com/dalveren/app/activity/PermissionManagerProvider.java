package com.dalveren.app.activity;

import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;

import javax.inject.Provider;

/**
 * The activity's permission service, under the name some components use for PermissionRequestProvider.
 */
public final class PermissionManagerProvider implements Provider {
    public final Provider delegate;

    public PermissionManagerProvider(ActivityHolder activityHolder, Provider<DataStore> dataStoreProvider,
            Provider<PermissionStore> permissionStoreProvider,
            Provider<PermissionServiceImpl> permissionServiceProvider) {
        this.delegate = new PermissionRequestProvider(activityHolder, dataStoreProvider, permissionStoreProvider, permissionServiceProvider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
