/*
 * Builds an AppPermissionsService from a DataStore, a PermissionStore and a PermissionServiceImpl,
 * each pulled from its own provider on every get. ActivityComponentImpl wraps this provider in
 * DoubleCheck, so the three user component getters run once per component.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.ui.permissions.AppPermissionsService;

import java.util.Objects;

import javax.inject.Provider;

public final class PermissionRequestProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<DataStore> storeProvider;

  /**
   * Receives the PermissionStore provider, which ActivityComponentImpl passes in as its
   * StoreProvider.
   */
  public final Provider<PermissionStore> walletStoreProvider;

  public final Provider<PermissionServiceImpl> permissionsProvider;

  public PermissionRequestProvider(ActivityHolder activityHolderParam,
      Provider<DataStore> storeProviderParam, Provider<PermissionStore> walletStoreProviderParam,
      Provider<PermissionServiceImpl> permissionsProviderParam) {
    this.activityHolder = activityHolderParam;
    this.storeProvider = storeProviderParam;
    this.walletStoreProvider = walletStoreProviderParam;
    this.permissionsProvider = permissionsProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    DataStore dataStore = storeProvider.get();
    PermissionStore permissionStore = walletStoreProvider.get();
    // All three are fetched before the holder check, so a failure in any of these providers is
    // reported first.
    PermissionServiceImpl permissionService = permissionsProvider.get();
    Objects.requireNonNull(holder);
    return new AppPermissionsService(dataStore, permissionStore, permissionService);
  }
}
