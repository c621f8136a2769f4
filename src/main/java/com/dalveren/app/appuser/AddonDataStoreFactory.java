package com.dalveren.app.appuser;

import com.dalveren.addon.datastore.AddonDataStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the add-ons' data store of this user, one per user component.
 */
public final class AddonDataStoreFactory implements Provider {

  public final UserModule module;

  public AddonDataStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new AddonDataStore();
  }
}
