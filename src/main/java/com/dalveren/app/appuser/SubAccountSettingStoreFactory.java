package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account setting store of this user, one per user component.
 */
public final class SubAccountSettingStoreFactory implements Provider {

  public final UserModule module;

  public SubAccountSettingStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SubAccountSettingStore();
  }
}
